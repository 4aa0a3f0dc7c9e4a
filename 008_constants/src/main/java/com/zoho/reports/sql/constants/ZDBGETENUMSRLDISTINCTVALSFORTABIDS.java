/*
 * Works like ZDBGETENUMSRLDISTINCTVALS but limits rows to the given TABLE_IDS. It checks only
 * ZDBColumn STATUS 1, with no join to ZDBTable or ZDBDBObject. TABLE_IDS is a NUMBER_ARRAY that
 * fills the IN list, written as 1,2,3 in DUMMY_QUERY. Columns come back at positions 0 to 2.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETENUMSRLDISTINCTVALSFORTABIDS {
    public static class ARGS {
        public static final String TABLE_IDS = "TABLE_IDS";
        public static final String TABLE_IDS_TYPE = "NUMBER_ARRAY";
        public static final String TABNAME = "TABNAME";
        public static final String TABNAME_TYPE = "STRING";
    }
    public static final String QUERY_NAME = "ZDBGetEnumSRLDistinctValsForTabIds";
    public static final String TEMPLATE_QUERY = "select UNIQUEVALS, COLID, TABLE_ID from ${TABNAME:STRING} srl join ZDBColumn zc on zc.ID = srl.COLID where zc.STATUS = 1 and TABLE_ID in (${TABLE_IDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "select UNIQUEVALS, COLID, TABLE_ID from STRING_TABNAME srl join ZDBColumn zc on zc.ID = srl.COLID where zc.STATUS = 1 and TABLE_ID in (1,2,3)";
    public static final int UNIQUEVALS = 0;
    public static final String UNIQUEVALS_KEY = "UNIQUEVALS";
    public static final int COLID = 1;
    public static final String COLID_KEY = "COLID";
    public static final int TABLE_ID = 2;
    public static final String TABLE_ID_KEY = "TABLE_ID";
}
