/*
 * Keeps the SQL of a named query reading LASTDATAMODTIME of the ZDBDBObject with a given ID, with
 * its single result column position, key and the ID argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLASTDATAMODTIMEFORVIEW
{
	public static final String QUERY_NAME = "ZDBGetLastDataModTimeForView";
	public static final String TEMPLATE_QUERY = "select LASTDATAMODTIME from ZDBDBObject where ID = ${ID:LONG}";
	public static final String DUMMY_QUERY = "select LASTDATAMODTIME from ZDBDBObject where ID = 1";

	public static final int LASTDATAMODTIME = 0;
	public static final String LASTDATAMODTIME_KEY = "LASTDATAMODTIME";

	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}

}
