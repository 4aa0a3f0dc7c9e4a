/*
 * Reads UNIQUEVALS for one COLID from a table whose name is passed in. TABNAME fills the STRING
 * marker and COLID fills the LONG marker. The single result column is at position 0 under the key
 * UNIQUEVALS.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDISTINCTVALSFROMSRLTAB {
    public static class ARGS {
        public static final String TABNAME = "TABNAME";
        public static final String TABNAME_TYPE = "STRING";
        public static final String COLID = "COLID";
        public static final String COLID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBGetDistinctValsFromSRLTab";
    public static final String TEMPLATE_QUERY = "select UNIQUEVALS from ${TABNAME:STRING} where COLID = ${COLID:LONG}";
    public static final String DUMMY_QUERY = "select UNIQUEVALS from STRING_TABNAME where COLID = 1";
    public static final int UNIQUEVALS = 0;
    public static final String UNIQUEVALS_KEY = "UNIQUEVALS";
}
