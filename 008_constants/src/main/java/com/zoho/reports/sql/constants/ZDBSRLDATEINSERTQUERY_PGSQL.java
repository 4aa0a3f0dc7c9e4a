/*
 * Holds the PostgreSQL form of the text min/max upsert, which keeps one row per COLID in the table
 * named by TABLENAME and replaces both bounds when that COLID already exists.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLDATEINSERTQUERY_PGSQL
{
	public static final String QUERY_NAME="ZDBSRLDateInsertQuery_pgsql";
	/**
	 * ON CONFLICT(COLID) needs a unique index or constraint on COLID, or PostgreSQL rejects the
	 * statement; EXCLUDED holds the incoming row.
	 */
	public static final String TEMPLATE_QUERY="insert into  ${TABLENAME:STRING} values(${COLID:LONG},'${MINVAL:STRING}','${MAXVAL:STRING}')  ON CONFLICT(COLID) DO UPDATE SET MINVAL = EXCLUDED.MINVAL, MAXVAL=EXCLUDED.MAXVAL";
	public static final String DUMMY_QUERY="insert into  STRING_TABLENAME values(1,'STRING_MINVAL','STRING_MAXVAL')  ON CONFLICT(COLID) DO UPDATE SET MINVAL = EXCLUDED.MINVAL, MAXVAL=EXCLUDED.MAXVAL";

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
