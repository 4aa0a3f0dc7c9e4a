/*
 * Names a query that lists at most 500 ZACSConfig IDs that no ZACSToView row references and whose
 * MODIFIED_TIME is at or before the TIMEPERIOD value.
 */
package com.zoho.reports.sql.constants;

public class ZACSCONFIGLIST
    {
        public static final String QUERY_NAME = "ZACSConfigList";
        /**
         * The left join leaves zav.CSID NULL only for configs with no ZACSToView row pointing at
         * them. The limit caps one run at 500 IDs, so any further matches need another run.
         */
        public static final String TEMPLATE_QUERY = "select zacon.ID from ZACSConfig zacon left join ZACSToView zav on zav.CSID = zacon.ID where zav.CSID is NULL and zacon.MODIFIED_TIME <= ${TIMEPERIOD:LONG} limit 500";
        public static final String DUMMY_QUERY = "select zacon.ID from ZACSConfig zacon left join ZACSToView zav on zav.CSID = zacon.ID where zav.CSID is NULL and zacon.MODIFIED_TIME <= 1 limit 500";
        
        public static class ARGS
        {
            public static final String TIMEPERIOD = "TIMEPERIOD";
            public static final String TIMEPERIOD_TYPE = "LONG";
        }
        public static final int zacon_ID = 0;
        public static final String zacon_ID_KEY = "zacon_ID";
        
    }
