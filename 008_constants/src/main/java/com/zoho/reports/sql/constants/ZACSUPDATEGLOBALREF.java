/*
 * Names a multi-table update that rewrites the CSID of ZACSToView rows linked to a column's
 * ZACSConfig rows with STATUS=1 and GLOBAL=1.
 */
package com.zoho.reports.sql.constants;

public class ZACSUPDATEGLOBALREF
    {
        public static final String QUERY_NAME = "ZACSUpdateGlobalRef";
        /**
         * Links are found by joining ZACSConfig.ID to ZACSToView.CSID and filtering on COLUMN_ID.
         * For example, with CSID 9 and COLID 4, each such link to a column-4 config gets CSID 9.
         */
        public static final String TEMPLATE_QUERY = "update ZACSConfig zacon left join ZACSToView zcv on zacon.ID = zcv.CSID set zcv.CSID=${CSID:LONG} where zacon.STATUS=1 and zacon.GLOBAL=1 and zacon.COLUMN_ID=${COLID:LONG}";
        public static final String DUMMY_QUERY = "update ZACSConfig zacon left join ZACSToView zcv on zacon.ID = zcv.CSID set zcv.CSID=1 where zacon.STATUS=1 and zacon.GLOBAL=1 and zacon.COLUMN_ID=1";
        
        public static class ARGS
        {
            public static final String CSID = "CSID";
            public static final String CSID_TYPE = "LONG";
            public static final String COLID = "COLID";
            public static final String COLID_TYPE = "LONG";
        }
        
    }
