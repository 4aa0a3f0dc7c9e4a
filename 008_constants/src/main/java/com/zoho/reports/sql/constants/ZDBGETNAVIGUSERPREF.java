/*
 * Describes a query that reads every ZDBNavigUserPref row for one database id, giving its DBID,
 * NAVIGTYPE and USER_ZUID. The argument and the first result column share the name DBID, so
 * ARGS.DBID and DBID_KEY hold the same text.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETNAVIGUSERPREF
{
	public static final String QUERY_NAME = "ZDBGetNavigUserPref";
	public static final String TEMPLATE_QUERY = "select DBID,NAVIGTYPE,USER_ZUID from ZDBNavigUserPref where DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select DBID,NAVIGTYPE,USER_ZUID from ZDBNavigUserPref where DBID=1";
	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";
	public static final int NAVIGTYPE = 1;
	public static final String NAVIGTYPE_KEY = "NAVIGTYPE";
	public static final int USER_ZUID = 2;
	public static final String USER_ZUID_KEY = "USER_ZUID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
