/*
 * Keeps the SQL of a named query reading the LAYOUT stored in ZDBNavigUserPref for one DBID and
 * USER_ZUID pair, with its result column position, key and both arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLAYOUTUSERPREF
{
	public static final String QUERY_NAME = "ZDBGetLayoutUserPref";
	public static final String TEMPLATE_QUERY = "select LAYOUT from ZDBNavigUserPref where DBID=${DBID:LONG} AND USER_ZUID=${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "select LAYOUT from ZDBNavigUserPref where DBID=1 AND USER_ZUID=1";

	public static final int LAYOUT = 0;
	public static final String LAYOUT_KEY = "LAYOUT";

	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
