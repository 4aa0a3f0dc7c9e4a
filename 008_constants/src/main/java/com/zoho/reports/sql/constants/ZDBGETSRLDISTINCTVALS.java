/*
 * Reads each column's MINVAL and MAXVAL from a table whose name the caller supplies, along with
 * the column's TABLE_ID from ColumnDetails. Rows are kept only where both the ZDBColumn and its
 * parent ZDBDBObject have STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSRLDISTINCTVALS
{
	public static final String QUERY_NAME = "ZDBGetSRLDistinctVals";
	/**
	 * TABNAME is a STRING inserted directly as the table name after FROM, not as a value.
	 */
	public static final String TEMPLATE_QUERY = "select srl.COLID, cd.TABLE_ID, srl.MINVAL, srl.MAXVAL from ${TABNAME:STRING} srl join ColumnDetails cd on cd.COLUMN_ID = srl.COLID join ZDBColumn zc on zc.ID = cd.COLUMN_ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID where zc.STATUS = 1 and obj.STATUS = 1";
	public static final String DUMMY_QUERY = "select srl.COLID, cd.TABLE_ID, srl.MINVAL, srl.MAXVAL from STRING_TABNAME srl join ColumnDetails cd on cd.COLUMN_ID = srl.COLID join ZDBColumn zc on zc.ID = cd.COLUMN_ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID where zc.STATUS = 1 and obj.STATUS = 1";

	/**
	 * Indices 0 to 3 follow the select order; the keys prefix each column with its alias, srl or
	 * cd.
	 */
	public static final int srl_COLID = 0;
	public static final String srl_COLID_KEY = "srl_COLID";
	public static final int cd_TABLE_ID = 1;
	public static final String cd_TABLE_ID_KEY = "cd_TABLE_ID";
	public static final int srl_MINVAL = 2;
	public static final String srl_MINVAL_KEY = "srl_MINVAL";
	public static final int srl_MAXVAL = 3;
	public static final String srl_MAXVAL_KEY = "srl_MAXVAL";

        public static class ARGS {

            public static final String TABNAME = "TABNAME";
            public static final String TABNAME_TYPE = "STRING";

        }
}
