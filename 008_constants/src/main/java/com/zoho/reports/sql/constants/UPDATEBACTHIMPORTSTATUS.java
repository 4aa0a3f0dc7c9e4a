/*
 * Describes an update that sets SYNCSTATUS on ZDBImportSyncStatus rows whose INSTANCE_ID matches a
 * given value.
 */
package com.zoho.reports.sql.constants;

public class UPDATEBACTHIMPORTSTATUS {
    public static final String QUERY_NAME = "UpdateBacthImportStatus";

    public static final String TEMPLATE_QUERY = "Update ZDBImportSyncStatus set SYNCSTATUS= ${STATUS:LONG} where INSTANCE_ID =${INSTANCEID:LONG}";

    public static final String DUMMY_QUERY = "Update ZDBImportSyncStatus set SYNCSTATUS= 1 where INSTANCE_ID =1";

    
    public static class ARGS {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";

        /**
         * INSTANCEID is the argument name; the column it is compared with is INSTANCE_ID, with an
         * underscore.
         */
        public static final String INSTANCEID = "INSTANCEID";
        public static final String INSTANCEID_TYPE = "LONG";

    }
   
}
