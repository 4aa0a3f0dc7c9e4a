/*
 * Names an update that stamps MODIFIED_TIME with MODTIME on one ZACSConfig row by ID and leaves
 * GLOBAL, STATUS and COLUMN_ID unchanged.
 */
package com.zoho.reports.sql.constants;

public class ZACSUPDATECONFIGMODTIME
    {
        public static final String QUERY_NAME = "ZACSUpdateConfigModTime";
        /**
         * No other filter is applied. If no row has that ID, the update matches nothing.
         */
        public static final String TEMPLATE_QUERY = "update ZACSConfig set MODIFIED_TIME= ${MODTIME:LONG} where ID = ${ID:LONG}";
        public static final String DUMMY_QUERY = "update ZACSConfig set MODIFIED_TIME= 1 where ID = 1";
        
        public static class ARGS
        {
            public static final String MODTIME = "MODTIME";
            public static final String MODTIME_TYPE = "LONG";
            public static final String ID = "ID";
            public static final String ID_TYPE = "LONG";
        }
        
    }
