/*
 * Names a query that reads five fields of the ZDBMailSchedule rows for one INSTANCE_ID. Each int
 * constant is that column's position in the select list, starting at 0, and each _KEY string is
 * its name. Reordering the select list therefore means renumbering these constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBSCHDETFETCH {
	public static final String QUERY_NAME = "ZDBSchDetFetch";
	/**
	 * Nothing in the query limits the result to one row, so every row that repeats the INSTANCE_ID
	 * is returned.
	 */
	public static final String TEMPLATE_QUERY = "select ZUID, EXPORTFORMAT, MULTIVIEW, DBID, ZAID from ZDBMailSchedule where INSTANCE_ID=${INSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "select ZUID, EXPORTFORMAT, MULTIVIEW, DBID, ZAID from ZDBMailSchedule where INSTANCE_ID=1";
	public static final int ZUID = 0;
	public static final String ZUID_KEY = "ZUID";
	public static final int EXPORTFORMAT = 1;
	public static final String EXPORTFORMAT_KEY = "EXPORTFORMAT";
	public static final int MULTIVIEW = 2;
	public static final String MULTIVIEW_KEY = "MULTIVIEW";
	public static final int DBID = 3;
	public static final String DBID_KEY = "DBID";
	public static final int ZAID = 4;
	public static final String ZAID_KEY = "ZAID";

	public static class ARGS {
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";

	}

}
