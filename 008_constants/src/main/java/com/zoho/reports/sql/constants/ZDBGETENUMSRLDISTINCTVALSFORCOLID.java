/*
 * Reads UNIQUEVALS for one column from a table named by TABNAME. The argument is called COLUMNID
 * but is compared against the COLID column. Unlike ZDBGETENUMSRLDISTINCTVALS, there are no STATUS
 * joins.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETENUMSRLDISTINCTVALSFORCOLID {
    public static class ARGS {
        public static final String TABNAME = "TABNAME";
        public static final String TABNAME_TYPE = "STRING";
        public static final String COLUMNID = "COLUMNID";
        public static final String COLUMNID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBGetEnumSRLDistinctValsForColId";
    public static final String TEMPLATE_QUERY = "select UNIQUEVALS from ${TABNAME:STRING} where COLID = ${COLUMNID:LONG}";
    public static final String DUMMY_QUERY = "select UNIQUEVALS from STRING_TABNAME where COLID = 1";
    public static final int UNIQUEVALS = 0;
    public static final String UNIQUEVALS_KEY = "UNIQUEVALS";
}
