/*
 * Names the query that reads PARENTID from ZDBView for one view ID, together with its sample copy,
 * its single result position and its LONG argument.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPARENTOFTABULARVIEW
{
	public static final String QUERY_NAME = "ZDBGetParentOfTabularView";

	public static final String TEMPLATE_QUERY = "select PARENTID FROM ZDBView where ID = ${OBJID:LONG}";

	public static final String DUMMY_QUERY = "select PARENTID FROM ZDBView where ID = 1";

	public static final int PARENTID = 0;
	public static final String PARENTID_KEY = "PARENTID";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

}
