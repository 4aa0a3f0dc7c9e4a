/*
 * Holds the PostgreSQL upsert of one numeric minimum and maximum per COLID into the table named by
 * TABLENAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLMEASUREINSERTQUERY_PGSQL
{
	public static final String QUERY_NAME="ZDBSRLMeasureInsertQuery_pgsql";
	/**
	 * ON CONFLICT(COLID) needs a unique index or constraint on COLID. On a clash, the bounds from
	 * EXCLUDED replace the stored ones, and the values are positional: COLID, MINVAL, MAXVAL.
	 */
	public static final String TEMPLATE_QUERY="insert into ${TABLENAME:STRING} values(${COLID:LONG},${MINVAL:DOUBLE},${MAXVAL:DOUBLE}) ON CONFLICT(COLID) DO UPDATE SET MINVAL = EXCLUDED.MINVAL, MAXVAL=EXCLUDED.MAXVAL";
	public static final String DUMMY_QUERY="insert into STRING_TABLENAME values(1,1.0,1.0) ON CONFLICT(COLID) DO UPDATE SET MINVAL = EXCLUDED.MINVAL, MAXVAL=EXCLUDED.MAXVAL";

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
