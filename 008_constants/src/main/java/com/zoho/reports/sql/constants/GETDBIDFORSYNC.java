/*
 * Holds a query that reads the DBID of each ZDBImportSyncStatus row with the given instance id.
 * DUMMY_QUERY uses 1 in place of the ${INSTANCEID:LONG} placeholder, and DBID is result column 0.
 */
package com.zoho.reports.sql.constants;

public class GETDBIDFORSYNC 
{
    public static final String QUERY_NAME = "GetDBIDforSync";
    public static final String TEMPLATE_QUERY = "select DBID from ZDBImportSyncStatus where INSTANCE_ID = ${INSTANCEID:LONG}";
    public static final String DUMMY_QUERY = "select DBID from ZDBImportSyncStatus where INSTANCE_ID = 1";
    public static final int DBID = 0;
    public static final String DBID_KEY = "DBID";

    public static class ARGS {
        public static final String INSTANCEID = "INSTANCEID";
        public static final String INSTANCEID_TYPE = "LONG";
    }
}
