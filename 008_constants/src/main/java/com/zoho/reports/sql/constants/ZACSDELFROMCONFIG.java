/*
 * Names a delete of a single ZACSConfig row by CONFIGID, gated by a MODIFIED_TIME bound.
 */
package com.zoho.reports.sql.constants;

public class ZACSDELFROMCONFIG
    {
        public static final String QUERY_NAME = "ZACSDelFromConfig";
        /**
         * Both markers go in one where clause. If the row was modified after TIMEPERIOD, the
         * delete matches nothing and the row stays.
         */
        public static final String TEMPLATE_QUERY = "delete from ZACSConfig where ID = ${CONFIGID:LONG} and MODIFIED_TIME <= ${TIMEPERIOD:LONG}";
        public static final String DUMMY_QUERY = "delete from ZACSConfig where ID = 1 and MODIFIED_TIME <= 1";
        
        public static class ARGS
        {
            public static final String TIMEPERIOD = "TIMEPERIOD";
            public static final String TIMEPERIOD_TYPE = "LONG";
            public static final String CONFIGID = "CONFIGID";
            public static final String CONFIGID_TYPE = "LONG";
        }
        
    }
