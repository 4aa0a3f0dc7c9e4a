/*
 * Describes a select of PROJID and ISNEW for one CONNDBINFOID that skips rows whose ISNEW equals
 * STATUS and caps the row count at LIMIT.
 */
package com.zoho.reports.sql.constants;

public class TWGETTOIMPORTPROJS {
    public static final String QUERY_NAME = "TWGetToImportProjs";

    public static final String TEMPLATE_QUERY = "Select PROJID, ISNEW from TWImportedProjIds where CONNDBINFOID = ${CONNDBINFOID:LONG} and ISNEW != ${STATUS:LONG} limit ${LIMIT:LONG}";

    public static final String DUMMY_QUERY = "Select PROJID, ISNEW from TWImportedProjIds where CONNDBINFOID = 1 and ISNEW != 1 limit 1";

    /**
     * Column positions match the select list: 0 for PROJID, 1 for ISNEW.
     */
    public static final int PROJID = 0;
    public static final String PROJID_KEY = "PROJID";
    public static final int ISNEW = 1;
    public static final String ISNEW_KEY = "ISNEW";
    
    public static class ARGS {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";

        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

        /**
         * LIMIT goes straight after the limit keyword; with the dummy value 1, at most one row
         * comes back.
         */
        public static final String LIMIT = "LIMIT";
        public static final String LIMIT_TYPE = "LONG";

    }
   
}
