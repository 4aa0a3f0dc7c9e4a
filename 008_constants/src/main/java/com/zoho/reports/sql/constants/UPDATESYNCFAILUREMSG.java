/*
 * Records an error message on the ZDBImportSyncStatus row of one sync instance.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYNCFAILUREMSG {
    public static final String QUERY_NAME = "UpdateSYNCFailureMsg";
    /**
     * The placeholder and ARGS name is INSTANCEID, while the column it filters is INSTANCE_ID.
     * ERRORMSG is inserted as quoted text.
     */
    public static final String TEMPLATE_QUERY = "Update ZDBImportSyncStatus set ERRORMSG ='${ERRORMSG:STRING}' where INSTANCE_ID = ${INSTANCEID:LONG}";
    public static final String DUMMY_QUERY = "Update ZDBImportSyncStatus set ERRORMSG ='STRING_ERRORMSG' where INSTANCE_ID = 1";

    public static class ARGS
    {
        public static final String ERRORMSG = "ERRORMSG";
        public static final String ERRORMSG_TYPE = "STRING";
        public static final String INSTANCEID = "INSTANCEID";
        public static final String INSTANCEID_TYPE = "LONG";
    }
}
