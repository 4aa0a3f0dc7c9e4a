/*
 * Holds the named SQL that updates ZRNLPDefaultColumns with four LONG arguments named in ARGS. It
 * selects nothing, so it has no result positions.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPUPDATEDEFAULTCOLUMN {

    public static final String QUERY_NAME = "ZRNLPUpdateDefaultColumn";

    /**
     * The statement has no where clause, so it acts on every row of ZRNLPDefaultColumns. Each of
     * the four markers needs a value.
     */
    public static final String TEMPLATE_QUERY = "update ZRNLPDefaultColumns set TABLEID = ${TABLEID:LONG} and DEFAULT_COLUMNID = ${DEFAULT_COLUMNID:LONG} and TYPE = ${TYPE:LONG} and CREATEDBY_ZUID = ${CREATEDBY_ZUID:LONG}" ;

    public static final String DUMMY_QUERY = "update ZRNLPDefaultColumns set TABLEID = 1 and DEFAULT_COLUMNID = 1 and TYPE = 1 and CREATEDBY_ZUID = 1" ;

    

    
    /**
     * Each name matches a ${NAME:LONG} marker in TEMPLATE_QUERY, and each _TYPE value matches the
     * type after its colon. The order here differs from the order in the query text.
     */
    public static class ARGS {
        public static final String TABLEID = "TABLEID";
        public static final String TABLEID_TYPE = "LONG";
        public static final String DEFAULT_COLUMNID = "DEFAULT_COLUMNID";
        public static final String DEFAULT_COLUMNID_TYPE = "LONG";
        public static final String CREATEDBY_ZUID = "CREATEDBY_ZUID";
        public static final String CREATEDBY_ZUID_TYPE = "LONG";
        public static final String TYPE = "TYPE";
        public static final String TYPE_TYPE = "LONG";
    }
    
}
