/*
 * Names a parameterized SQL read of one ZACSConfig row by ID. The ID name and LONG type in ARGS
 * match the ${ID:LONG} marker in the template, and the int and _KEY constants are used to read
 * back the four returned columns.
 */
package com.zoho.reports.sql.constants;

public class ZACSCONFIG
    {
        public static final String QUERY_NAME = "ZACSConfig";
        public static final String TEMPLATE_QUERY = "select zacon.MODIFIED_TIME, zacon.COLUMN_ID, zacon.GLOBAL, zacon.STATUS from ZACSConfig zacon where zacon.ID = ${ID:LONG}";
        public static final String DUMMY_QUERY = "select zacon.MODIFIED_TIME, zacon.COLUMN_ID, zacon.GLOBAL, zacon.STATUS from ZACSConfig zacon where zacon.ID = 1";
        
        public static class ARGS
        {
            public static final String ID = "ID";
            public static final String ID_TYPE = "LONG";
        }
        /**
         * Indexes follow the select list from 0: MODIFIED_TIME is 0, COLUMN_ID 1, GLOBAL 2 and
         * STATUS 3. Each _KEY is the table alias, an underscore and the column name.
         */
        public static final int zacon_MODIFIED_TIME = 0;
        public static final String zacon_MODIFIED_TIME_KEY = "zacon_MODIFIED_TIME";
        public static final int zacon_COLUMN_ID = 1;
        public static final String zacon_COLUMN_ID_KEY = "zacon_COLUMN_ID";
        public static final int zacon_GLOBAL = 2;
        public static final String zacon_GLOBAL_KEY = "zacon_GLOBAL";
        public static final int zacon_STATUS = 3;
        public static final String zacon_STATUS_KEY = "zacon_STATUS";
        
    }
