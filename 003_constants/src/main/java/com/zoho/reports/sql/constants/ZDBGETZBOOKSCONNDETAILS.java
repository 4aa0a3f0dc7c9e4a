/*
 * Reads the stored connection details from ZRZBooksConnInfo for one CONNDBINFOID. ARGS names the
 * single LONG argument, and DUMMY_QUERY replaces it with 1. Five index and _KEY pairs locate the
 * columns in each result row.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZBOOKSCONNDETAILS {
        public static final String QUERY_NAME = "ZDBGetZBooksConnDetails";
        public static class ARGS{
                public static final String CONNDBINFOID = "CONNDBINFOID";
                public static final String CONNDBINFOID_TYPE = "LONG";
                
        }
        /**
         * The five columns come back in the order ZBOOKSORGID, ISMULTIORG, DEL_DFSID,
         * FINANCESERVICE, REFRESHTOKEN. The indexes 0 to 4 below mirror that order.
         */
        public static final String TEMPLATE_QUERY = "select    zbc.ZBOOKSORGID,  zbc.ISMULTIORG,   zbc.DEL_DFSID,   zbc.FINANCESERVICE,   zbc.REFRESHTOKEN from   ZRZBooksConnInfo zbc  where   zbc.CONNDBINFOID = ${CONNDBINFOID:LONG}";
        public static final String DUMMY_QUERY = "select    zbc.ZBOOKSORGID,  zbc.ISMULTIORG,   zbc.DEL_DFSID,   zbc.FINANCESERVICE,   zbc.REFRESHTOKEN from   ZRZBooksConnInfo zbc  where   zbc.CONNDBINFOID = 1";
        /**
         * Each key is the alias zbc, an underscore, then the column name. Indexes and keys must
         * change together with the select list.
         */
        public static final int zbc_ZBOOKSORGID = 0;
        public static final String zbc_ZBOOKSORGID_KEY = "zbc_ZBOOKSORGID";
        public static final int zbc_ISMULTIORG = 1;
        public static final String zbc_ISMULTIORG_KEY = "zbc_ISMULTIORG";
        public static final int zbc_DEL_DFSID = 2;
        public static final String zbc_DEL_DFSID_KEY = "zbc_DEL_DFSID";
        public static final int zbc_FINANCESERVICE = 3;
        public static final String zbc_FINANCESERVICE_KEY = "zbc_FINANCESERVICE";
        public static final int zbc_REFRESHTOKEN = 4;
        public static final String zbc_REFRESHTOKEN_KEY = "zbc_REFRESHTOKEN";
        
}
