/*
 * Returns UNIQUEVALS with its COLID and TABLE_ID from a table named by TABNAME. It keeps only rows
 * whose ZDBColumn has STATUS 1 and whose ZDBTable's ZDBDBObject has STATUS 1. Every join is inner,
 * so a row with no matching column, table or object is dropped. Results sit at positions 0, 1 and
 * 2.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETENUMSRLDISTINCTVALS {
    public static class ARGS {
        public static final String TABNAME = "TABNAME";
        public static final String TABNAME_TYPE = "STRING";
    }
    public static final String QUERY_NAME = "ZDBGetEnumSRLDistinctVals";
    public static final String TEMPLATE_QUERY = "select UNIQUEVALS, COLID, TABLE_ID from ${TABNAME:STRING} srl join ZDBColumn zc on zc.ID = srl.COLID join ZDBTable zt on zt.ID = srl.TABLE_ID join ZDBDBObject obj on obj.ID = zt.OBJID where obj.STATUS = 1 and zc.STATUS = 1";
    public static final String DUMMY_QUERY = "select UNIQUEVALS, COLID, TABLE_ID from STRING_TABNAME srl join ZDBColumn zc on zc.ID = srl.COLID join ZDBTable zt on zt.ID = srl.TABLE_ID join ZDBDBObject obj on obj.ID = zt.OBJID where obj.STATUS = 1 and zc.STATUS = 1";
    public static final int UNIQUEVALS = 0;
    public static final String UNIQUEVALS_KEY = "UNIQUEVALS";
    public static final int COLID = 1;
    public static final String COLID_KEY = "COLID";
    public static final int TABLE_ID = 2;
    public static final String TABLE_ID_KEY = "TABLE_ID";
}
