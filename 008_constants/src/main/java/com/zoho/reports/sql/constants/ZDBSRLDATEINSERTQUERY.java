/*
 * Holds a MySQL upsert that writes one row per COLID, holding a text minimum and maximum, into the
 * table named by TABLENAME, and overwrites both values on a duplicate key.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLDATEINSERTQUERY
{
	public static final String QUERY_NAME="ZDBSRLDateInsertQuery";
	/**
	 * The values are positional, so the table's columns must run COLID, MINVAL, MAXVAL; the two
	 * bounds are quoted as string literals.
	 */
	public static final String TEMPLATE_QUERY="insert into ${TABLENAME:STRING} values(${COLID:LONG},'${MINVAL:STRING}','${MAXVAL:STRING}') ON DUPLICATE KEY UPDATE MINVAL = VALUES(MINVAL), MAXVAL=VALUES(MAXVAL)";
	public static final String DUMMY_QUERY="insert into STRING_TABLENAME values(1,'STRING_MINVAL','STRING_MAXVAL') ON DUPLICATE KEY UPDATE MINVAL = VALUES(MINVAL), MAXVAL=VALUES(MAXVAL)";

	public static class ARGS
	{
		public static final String MINVAL = "MINVAL";
		public static final String MINVAL_TYPE = "STRING";
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
		public static final String MAXVAL = "MAXVAL";
		public static final String MAXVAL_TYPE = "STRING";
	}
}
