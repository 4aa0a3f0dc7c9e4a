/*
 * Names an update that sets GLOBAL and MODIFIED_TIME on the ZACSConfig row with the given ID,
 * using the aliased form.
 */
package com.zoho.reports.sql.constants;

public class ZACSUPDATECONFIGINFO
    {
        public static final String QUERY_NAME = "ZACSUpdateConfigInfo";
        /**
         * Unlike ZACSDelGlobalConfig, this update does not check STATUS or the current GLOBAL.
         * GLOBAL takes whatever LONG is passed, and the row's STATUS and COLUMN_ID are left as
         * they are.
         */
        public static final String TEMPLATE_QUERY = "update ZACSConfig zacon set zacon.GLOBAL = ${GLOBAL:LONG}, zacon.MODIFIED_TIME = ${MODTIME:LONG} where zacon.ID = ${ID:LONG}";
        public static final String DUMMY_QUERY = "update ZACSConfig zacon set zacon.GLOBAL = 1, zacon.MODIFIED_TIME = 1 where zacon.ID = 1";
        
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
