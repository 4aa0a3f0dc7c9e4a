/*
 * Keeps the SQL of a named query reading ID and LASTDATAMODTIME for every ZDBDBObject of one DBID,
 * with result column positions, keys and the argument name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLASTDATAMODTIMEFORVIEWS
{
	public static final String QUERY_NAME = "ZDBGetLastDataModTimeForViews";
	public static final String TEMPLATE_QUERY = "select ID, LASTDATAMODTIME from ZDBDBObject where DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select ID, LASTDATAMODTIME from ZDBDBObject where DBID = 1";

	/**
	 * ID comes first here, so LASTDATAMODTIME is at 1, not at 0 as in
	 * ZDBGETLASTDATAMODTIMEFORVIEW.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int LASTDATAMODTIME = 1;
	public static final String LASTDATAMODTIME_KEY = "LASTDATAMODTIME";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
