/*
 * Describes an update that sets ISNEW to STATUS on TWImportedProjIds rows of one CONNDBINFOID
 * whose PROJID is in a given list, whatever their current ISNEW.
 */
package com.zoho.reports.sql.constants;

public class TWUPDATEPROJECTSTATUS {
    public static final String QUERY_NAME = "TWUpdateProjectStatus";

    public static final String TEMPLATE_QUERY = "Update TWImportedProjIds set ISNEW = ${STATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and PROJID in (${PROJID:OBJECT_ARRAY})";

    public static final String DUMMY_QUERY = "Update TWImportedProjIds set ISNEW = 1 where CONNDBINFOID = 1 and PROJID in (\"1\",\"2\",\"3\")";

    
    public static class ARGS {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";

        /**
         * PROJID is an OBJECT_ARRAY filling the IN list; the dummy form lists three quoted ids.
         */
        public static final String PROJID = "PROJID";
        public static final String PROJID_TYPE = "OBJECT_ARRAY";

        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

    }
   
}
