/*
 * Names a query for the IDs of one column's ZACSConfig rows with GLOBAL=1 and STATUS=1. It lacks
 * the ZACSToView join that ZACSGetBaseIdOfGlobal adds, so configs with no view reference are
 * returned as well.
 */
package com.zoho.reports.sql.constants;

public class ZACSGETIDOFGLOBAL
    {
        public static final String QUERY_NAME = "ZACSGetIdOfGlobal";
        public static final String TEMPLATE_QUERY = "select zacon.ID from ZACSConfig zacon where zacon.COLUMN_ID = ${COLID:LONG} and zacon.GLOBAL=1 and zacon.STATUS=1";
        public static final String DUMMY_QUERY = "select zacon.ID from ZACSConfig zacon where zacon.COLUMN_ID = 1 and zacon.GLOBAL=1 and zacon.STATUS=1";
        
        public static class ARGS
        {
            public static final String COLID = "COLID";
            public static final String COLID_TYPE = "LONG";
        }
        public static final int zacon_ID = 0;
        public static final String zacon_ID_KEY = "zacon_ID";
        
    }
