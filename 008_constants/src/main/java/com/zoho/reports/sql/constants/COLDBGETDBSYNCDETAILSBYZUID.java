/*
 * Defines a query that returns the CustomerColDBSyncStatus rows for one customer ZUID, with the
 * sync start and status update times converted to dates. It also describes the ZUID argument and
 * gives each result column's zero-based position and name.
 */
package com.zoho.reports.sql.constants;

public class COLDBGETDBSYNCDETAILSBYZUID {
public static final String QUERY_NAME = "COLDBGetDBSyncDetailsByZUID";
/**
 * The ${ZUID:LONG} placeholder matches ARGS.ZUID and ARGS.ZUID_TYPE. Both time columns are divided
 * by 1000 before from_unixtime because it expects seconds, so a stored 1500000000000 becomes
 * 1500000000.
 */
public static final String TEMPLATE_QUERY = "Select CUSTOMER_ZUID ,CUSTOMERDB_ID , COLDB_INSTANCE_ID ,from_unixtime(LAST_SYNC_START_TIME/1000) as LAST_SYNC_START_TIME,SYNC_STATUS,from_unixtime(STATUS_UPDATE_TIME/1000) as  STATUS_UPDATE_TIME from CustomerColDBSyncStatus where CUSTOMER_ZUID=${ZUID:LONG}";

/**
 * This is the template with the placeholder replaced by the literal 1.
 */
public static final String DUMMY_QUERY = "Select CUSTOMER_ZUID ,CUSTOMERDB_ID , COLDB_INSTANCE_ID ,from_unixtime(LAST_SYNC_START_TIME/1000) as LAST_SYNC_START_TIME,SYNC_STATUS,from_unixtime(STATUS_UPDATE_TIME/1000) as  STATUS_UPDATE_TIME from CustomerColDBSyncStatus where CUSTOMER_ZUID=1";
 public static class ARGS 
             { 
 public static final String  ZUID = "ZUID";
 public static final String  ZUID_TYPE = "LONG";
             }
    /**
     * The result key is CUSTOMER_ZUID at index 0, while the argument is named ZUID. The two time
     * columns, at 3 and 5, come back as dates, not raw numbers.
     */
    public static final int CUSTOMER_ZUID = 0;
public static final String CUSTOMER_ZUID_KEY = "CUSTOMER_ZUID";
    public static final int CUSTOMERDB_ID = 1;
public static final String CUSTOMERDB_ID_KEY = "CUSTOMERDB_ID";
    public static final int COLDB_INSTANCE_ID = 2;
public static final String COLDB_INSTANCE_ID_KEY = "COLDB_INSTANCE_ID";
    public static final int LAST_SYNC_START_TIME = 3;
public static final String LAST_SYNC_START_TIME_KEY = "LAST_SYNC_START_TIME";
    public static final int SYNC_STATUS = 4;
public static final String SYNC_STATUS_KEY = "SYNC_STATUS";
    public static final int STATUS_UPDATE_TIME = 5;
public static final String STATUS_UPDATE_TIME_KEY = "STATUS_UPDATE_TIME";
}
