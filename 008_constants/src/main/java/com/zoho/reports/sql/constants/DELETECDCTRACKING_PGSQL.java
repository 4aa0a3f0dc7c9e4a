/*
 * Holds a PostgreSQL delete that removes CDCTracking rows whose TABLE_ID appears in
 * CustomerColTableSyncStatus for one customer database, with its query name, template and the ARGS
 * key and type.
 */
package com.zoho.reports.sql.constants;

public class DELETECDCTRACKING_PGSQL {

    public static final String QUERY_NAME = "DeleteCDCTracking_pgsql";

    public static final String TEMPLATE_QUERY = "delete from CDCTracking cdc USING CustomerColTableSyncStatus ct WHERE cdc.TABLE_ID = ct.TABLE_ID and ct.CUSTOMERDB_ID=${DBID:LONG}";

    public static final String DUMMY_QUERY = "delete from CDCTracking cdc USING CustomerColTableSyncStatus ct WHERE cdc.TABLE_ID = ct.TABLE_ID and ct.CUSTOMERDB_ID=1";

    public static class ARGS{

        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

}
