/*
 * Describes an update that sets ISNEW to TOSTATUS on TWImportedProjIds rows of one CONNDBINFOID
 * whose ISNEW is FROMSTATUS.
 */
package com.zoho.reports.sql.constants;

public class TWUPDATEIMPORTEDPROJECTSTATUS {
    public static final String QUERY_NAME = "TWUpdateImportedProjectStatus";

    public static final String TEMPLATE_QUERY = "Update TWImportedProjIds set ISNEW = ${TOSTATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and ISNEW = ${FROMSTATUS:LONG}";

    public static final String DUMMY_QUERY = "Update TWImportedProjIds set ISNEW = 1 where CONNDBINFOID = 1 and ISNEW = 1";

    
    public static class ARGS {
        /**
         * Example: FROMSTATUS 1 with TOSTATUS 2 changes only rows now at 1; when both are equal,
         * as in the dummy form, no value changes.
         */
        public static final String FROMSTATUS = "FROMSTATUS";
        public static final String FROMSTATUS_TYPE = "LONG";

        public static final String TOSTATUS = "TOSTATUS";
        public static final String TOSTATUS_TYPE = "LONG";

        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

    }
   
}
