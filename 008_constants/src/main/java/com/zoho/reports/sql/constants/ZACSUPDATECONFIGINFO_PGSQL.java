/*
 * Names the unaliased form of ZACSUpdateConfigInfo under a QUERY_NAME ending in _pgsql. It sets
 * GLOBAL and MODIFIED_TIME on one ZACSConfig ID through the same three LONG markers.
 */
package com.zoho.reports.sql.constants;

public class ZACSUPDATECONFIGINFO_PGSQL
    {
        public static final String QUERY_NAME = "ZACSUpdateConfigInfo_pgsql";
        /**
         * Only the alias is dropped. The set list and the ID filter are the same as in the aliased
         * template.
         */
        public static final String TEMPLATE_QUERY = "update ZACSConfig set GLOBAL = ${GLOBAL:LONG}, MODIFIED_TIME = ${MODTIME:LONG} where ID = ${ID:LONG}";
        public static final String DUMMY_QUERY = "update ZACSConfig set GLOBAL = 1, MODIFIED_TIME = 1 where ID = 1";
        
        public static class ARGS
        {
            public static final String GLOBAL = "GLOBAL";
            public static final String GLOBAL_TYPE = "LONG";
            public static final String MODTIME = "MODTIME";
            public static final String MODTIME_TYPE = "LONG";
            public static final String ID = "ID";
            public static final String ID_TYPE = "LONG";
        }
        
    }
