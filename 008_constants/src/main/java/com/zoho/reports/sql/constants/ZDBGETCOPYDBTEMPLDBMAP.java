/*
 * Names a query that reads TEMPLATEDBID from CopyDBTemplateDBMap for one DBID, with the index and
 * key of that single column and its one LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOPYDBTEMPLDBMAP
{
	public static final String QUERY_NAME = "ZDBGetCopyDBTemplDBMap";
	public static final String TEMPLATE_QUERY = "select TEMPLATEDBID from CopyDBTemplateDBMap where DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select TEMPLATEDBID from CopyDBTemplateDBMap where DBID=1";

	/**
	 * The only column, hence index 0; a DBID absent from the table gives no rows.
	 */
	public static final int TEMPLATEDBID = 0;
	public static final String TEMPLATEDBID_KEY = "TEMPLATEDBID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
