/*
 * Holds a SQL delete template for ZDBFolder rows with FOLDERSTATUS 0, a copy with literals in its
 * placeholders, and the names and types of its two arguments.
 */
package com.zoho.reports.sql.constants;

public class ZADELETEFOLDERSPERMENANTLY {

	public static final String QUERY_NAME = "ZADeleteFoldersPermenantly";
	/**
	 * The time test is inclusive and Limit caps each run, so TIMEPERIOD=100 and ROWS=500 remove at
	 * most 500 rows modified at or before 100.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBFolder where FOLDERSTATUS=0 and LASTMODIFIEDTIME <= ${TIMEPERIOD:LONG} Limit ${ROWS:LONG}";

	public static final String DUMMY_QUERY = "delete from ZDBFolder where FOLDERSTATUS=0 and LASTMODIFIEDTIME <= 1 Limit 1";
	public static class ARGS
	{
		public static final String TIMEPERIOD = "TIMEPERIOD";
		public static final String TIMEPERIOD_TYPE = "LONG";
		public static final String ROWS = "ROWS";
		public static final String ROWS_TYPE = "LONG";
	}

}
