/*
 * Names a query that reads COLUMN_ID from the ZACSConfig row whose ID equals the CSID marker.
 * zacon_COLUMN_ID is 0 because COLUMN_ID is the only selected column.
 */
package com.zoho.reports.sql.constants;

public class ZACSGETCOLID
    {
        public static final String QUERY_NAME = "ZACSGetColId";
        public static final String TEMPLATE_QUERY = "select zacon.COLUMN_ID from ZACSConfig zacon where zacon.ID = ${CSID:LONG}";
        public static final String DUMMY_QUERY = "select zacon.COLUMN_ID from ZACSConfig zacon where zacon.ID = 1";
        
        public static class ARGS
        {
            public static final String CSID = "CSID";
            public static final String CSID_TYPE = "LONG";
        }
        public static final int zacon_COLUMN_ID = 0;
        public static final String zacon_COLUMN_ID_KEY = "zacon_COLUMN_ID";
        
    }
