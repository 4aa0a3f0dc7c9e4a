/*
 * Holds a delete template that removes the ZRCloudDBDataSource rows of one database, selected by
 * the LONG argument DBID, with a sample form using 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEREMOTECONNECTION {

    public static final String QUERY_NAME="ZDBDeleteRemoteConnection";
    public static final String TEMPLATE_QUERY="delete from ZRCloudDBDataSource where DBID=${DBID:LONG}";
    public static final String DUMMY_QUERY="delete from ZRCloudDBDataSource where DBID=1";
    public static class ARGS {     
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";

    }
}
