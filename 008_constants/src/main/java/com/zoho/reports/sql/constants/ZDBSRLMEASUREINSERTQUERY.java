/*
 * Holds a MySQL upsert that writes one numeric minimum and maximum per COLID into the table named
 * by TABLENAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLMEASUREINSERTQUERY
{
	public static final String QUERY_NAME="ZDBSRLMeasureInsertQuery";
	/**
	 * The bounds are unquoted doubles, and a rerun overwrites them rather than widening the range:
	 * 7, 0.5, 99.0 followed by 7, 1.0, 50.0 leaves 1.0 and 50.0.
	 */
	public static final String TEMPLATE_QUERY="insert into ${TABLENAME:STRING} values(${COLID:LONG},${MINVAL:DOUBLE},${MAXVAL:DOUBLE}) ON DUPLICATE KEY UPDATE MINVAL = VALUES(MINVAL), MAXVAL=VALUES(MAXVAL)";
	public static final String DUMMY_QUERY="insert into STRING_TABLENAME values(1,1.0,1.0) ON DUPLICATE KEY UPDATE MINVAL = VALUES(MINVAL), MAXVAL=VALUES(MAXVAL)";

	public static class ARGS
	{
		public static final String MINVAL = "MINVAL";
		public static final String MINVAL_TYPE = "DOUBLE";
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
		public static final String MAXVAL = "MAXVAL";
		public static final String MAXVAL_TYPE = "DOUBLE";
	}
}
