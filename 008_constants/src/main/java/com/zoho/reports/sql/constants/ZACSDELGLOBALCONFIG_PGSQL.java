/*
 * Names the same flag-clearing update as ZACSDelGlobalConfig, written with unqualified columns and
 * no table alias, under a QUERY_NAME ending in _pgsql.
 */
package com.zoho.reports.sql.constants;

public class ZACSDELGLOBALCONFIG_PGSQL
    {
        public static final String QUERY_NAME = "ZACSDelGlobalConfig_pgsql";
        /**
         * The set list and where clause match the aliased form column for column. MODTIME and
         * COLID keep the same names and LONG types.
         */
        public static final String TEMPLATE_QUERY = "update ZACSConfig set STATUS=0, GLOBAL=0, MODIFIED_TIME=${MODTIME:LONG} where COLUMN_ID=${COLID:LONG} and STATUS=1 and GLOBAL=1";
        public static final String DUMMY_QUERY = "update ZACSConfig set STATUS=0, GLOBAL=0, MODIFIED_TIME=1 where COLUMN_ID=1 and STATUS=1 and GLOBAL=1";
        
        public static class ARGS
        {
            public static final String MODTIME = "MODTIME";
            public static final String MODTIME_TYPE = "LONG";
            public static final String COLID = "COLID";
            public static final String COLID_TYPE = "LONG";
        }
        
    }
