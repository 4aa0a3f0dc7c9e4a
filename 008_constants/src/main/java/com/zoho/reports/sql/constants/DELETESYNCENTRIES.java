/*
 * Holds the delete that removes ZDBImportSyncStatus rows for one INSTANCE_ID column value; the
 * argument is named INSTANCEID without the underscore, so callers pass INSTANCEID.
 */
package com.zoho.reports.sql.constants;

public class DELETESYNCENTRIES {

    public static final String QUERY_NAME = "DeleteSyncEntries";

    public static final String TEMPLATE_QUERY = "delete from ZDBImportSyncStatus where INSTANCE_ID = ${INSTANCEID:LONG}";

    public static final String DUMMY_QUERY = "delete from ZDBImportSyncStatus where INSTANCE_ID = 1";

    public static class ARGS{
        public static final String INSTANCEID = "INSTANCEID";
        public static final String INSTANCEID_TYPE = "LONG";
    }
}
