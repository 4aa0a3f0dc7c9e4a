/*
 * Names an update that, for one COLUMN_ID, sets STATUS and GLOBAL to 0 on the ZACSConfig rows that
 * have both at 1, and stamps those rows' MODIFIED_TIME with MODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZACSDELGLOBALCONFIG
    {
        public static final String QUERY_NAME = "ZACSDelGlobalConfig";
        /**
         * Rows with STATUS 0 or GLOBAL 0 fail the filter and keep their old MODIFIED_TIME. For
         * example, with COLID 7 and two rows of (STATUS, GLOBAL) equal to (1,1) and (1,0), only
         * the first changes.
         */
        public static final String TEMPLATE_QUERY = "update ZACSConfig zacon set zacon.STATUS=0, zacon.GLOBAL=0, zacon.MODIFIED_TIME=${MODTIME:LONG} where zacon.COLUMN_ID=${COLID:LONG} and zacon.STATUS=1 and zacon.GLOBAL=1";
        public static final String DUMMY_QUERY = "update ZACSConfig zacon set zacon.STATUS=0, zacon.GLOBAL=0, zacon.MODIFIED_TIME=1 where zacon.COLUMN_ID=1 and zacon.STATUS=1 and zacon.GLOBAL=1";
        
        public static class ARGS
        {
            public static final String MODTIME = "MODTIME";
            public static final String MODTIME_TYPE = "LONG";
            public static final String COLID = "COLID";
            public static final String COLID_TYPE = "LONG";
        }
        
    }
