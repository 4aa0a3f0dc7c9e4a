/*
 * Names a query for the IDs of one column's ZACSConfig rows that have GLOBAL=1 and STATUS=1 and
 * are referenced by a ZACSToView row.
 */
package com.zoho.reports.sql.constants;

public class ZACSGETBASEIDOFGLOBAL
    {
        public static final String QUERY_NAME = "ZACSGetBaseIdOfGlobal";
        /**
         * CSID is NOT NULL after the left join keeps only referenced configs. With no DISTINCT, a
         * config referenced by three ZACSToView rows is returned three times.
         */
        public static final String TEMPLATE_QUERY = "select zacon.ID from ZACSConfig zacon left join ZACSToView zav on zav.CSID = zacon.ID where zav.CSID is NOT NULL and zacon.COLUMN_ID = ${COLID:LONG} and zacon.GLOBAL=1 and zacon.STATUS=1";
        public static final String DUMMY_QUERY = "select zacon.ID from ZACSConfig zacon left join ZACSToView zav on zav.CSID = zacon.ID where zav.CSID is NOT NULL and zacon.COLUMN_ID = 1 and zacon.GLOBAL=1 and zacon.STATUS=1";
        
        public static class ARGS
        {
            public static final String COLID = "COLID";
            public static final String COLID_TYPE = "LONG";
        }
        public static final int zacon_ID = 0;
        public static final String zacon_ID_KEY = "zacon_ID";
        
    }
