/*
 * Names a multi-table delete that removes, in one statement and with no row limit, ZACSConfig rows
 * with no matching ZACSToView row and a MODIFIED_TIME at or before TIMEPERIOD.
 */
package com.zoho.reports.sql.constants;

public class ZACSDELCONFIGIDS
    {
        public static final String QUERY_NAME = "ZACSDelConfigIds";
        public static final String TEMPLATE_QUERY = "delete zacon from ZACSConfig zacon left join ZACSToView zav on zav.CSID = zacon.ID where zav.CSID is NULL and MODIFIED_TIME <= ${TIMEPERIOD:LONG}";
        public static final String DUMMY_QUERY = "delete zacon from ZACSConfig zacon left join ZACSToView zav on zav.CSID = zacon.ID where zav.CSID is NULL and MODIFIED_TIME <= 1";
        
        public static class ARGS
        {
            public static final String TIMEPERIOD = "TIMEPERIOD";
            public static final String TIMEPERIOD_TYPE = "LONG";
        }
        
    }
