/*
 * Holds the named delete that removes every ConnectorDBInfo row whose ZUID equals OWNER_ZUID. It
 * returns no columns, so only ARGS accompany it.
 */
package com.zoho.reports.sql.constants;

public class ZACONNDBINFODELQRY
{
	public static final String QUERY_NAME = "ZAConnDBInfoDelQry";
	public static final String TEMPLATE_QUERY = "delete from ConnectorDBInfo where ZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ConnectorDBInfo where ZUID=1";

	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG"; 
	}

}
