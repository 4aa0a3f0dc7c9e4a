/*
 * Holds the named delete that removes every ConnectorUserInfo row whose ZUID equals OWNER_ZUID. It
 * mirrors ZAConnDBInfoDelQry on the user-info table.
 */
package com.zoho.reports.sql.constants;

public class ZACONNUSERINFODELQRY
{
	public static final String QUERY_NAME = "ZAConnUserInfoDelQry";
	public static final String TEMPLATE_QUERY = "delete from ConnectorUserInfo where ZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ConnectorUserInfo where ZUID=1";

	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG"; 
	}

}
