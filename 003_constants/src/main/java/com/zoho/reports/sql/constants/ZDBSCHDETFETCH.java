/*
 * Holds a query that reads seven columns of ZDBMailSchedule for one INSTANCE_ID, plus a position
 * and a key for each column.
 */
package com.zoho.reports.sql.constants;

public class ZDBSCHDETFETCH {
	public static final String QUERY_NAME = "ZDBSchDetFetch";
	/**
	 * Filters on INSTANCE_ID alone; the query itself does not limit the result to one row.
	 */
	public static final String TEMPLATE_QUERY = "select ZUID, EXPORTFORMAT, MULTIVIEW, DBID, ZAID, IS_TEMPORARY_SCH, EMAILCRITERIA from ZDBMailSchedule where INSTANCE_ID=${INSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "select ZUID, EXPORTFORMAT, MULTIVIEW, DBID, ZAID, IS_TEMPORARY_SCH, EMAILCRITERIA from ZDBMailSchedule where INSTANCE_ID=1";
	/**
	 * Positions run 0 to 6 in SELECT order, e.g. DBID is 3 because it is the fourth column listed.
	 * The keys here are bare column names because the query uses no table alias.
	 */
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
	public static final int IS_TEMPORARY_SCH = 5;
	public static final String IS_TEMPORARY_SCH_KEY = "IS_TEMPORARY_SCH";
	public static final int EMAILCRITERIA = 6;
	public static final String EMAILCRITERIA_KEY = "EMAILCRITERIA";
	
	public static class ARGS {
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
	}
}
