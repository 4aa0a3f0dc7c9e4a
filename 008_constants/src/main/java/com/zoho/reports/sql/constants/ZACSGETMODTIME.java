/*
 * Names a query that reads only MODIFIED_TIME for one ZACSConfig ID. It is the first column
 * ZACSConfig selects, and here zacon_MODIFIED_TIME is 0 because it is the sole column.
 */
package com.zoho.reports.sql.constants;

public class ZACSGETMODTIME
    {
        public static final String QUERY_NAME = "ZACSGetModTime";
        public static final String TEMPLATE_QUERY = "select zacon.MODIFIED_TIME from ZACSConfig zacon where zacon.ID = ${ID:LONG}";
        public static final String DUMMY_QUERY = "select zacon.MODIFIED_TIME from ZACSConfig zacon where zacon.ID = 1";
        
        public static class ARGS
        {
            public static final String ID = "ID";
            public static final String ID_TYPE = "LONG";
        }
        public static final int zacon_MODIFIED_TIME = 0;
        public static final String zacon_MODIFIED_TIME_KEY = "zacon_MODIFIED_TIME";
        
    }
