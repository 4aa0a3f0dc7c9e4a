/*
 * Holds one SQL select that reads a customer's sync status rows from CustomerColDBSyncStatus by
 * ZUID, the timestamp-returning variant of this lookup. It also holds the zero-based position and
 * key name of each selected column, plus the name and type of its single argument in ARGS.
 */
package com.zoho.reports.sql.constants;

public class COLDBGETDBSYNCDETAILSBYZUID_PGSQL{
	public final static String QUERY_NAME="COLDBGetDBSyncDetailsByZUID_pgsql";
	/**
	 * The stored times are milliseconds, so each is divided by 1000 before to_timestamp;
	 * 1700000000000 becomes 1700000000 seconds. The ${ZUID:LONG} placeholder pairs the name ZUID
	 * with the type LONG, matching ARGS.
	 */
	public final static String TEMPLATE_QUERY="Select CUSTOMER_ZUID ,CUSTOMERDB_ID , COLDB_INSTANCE_ID ,to_timestamp(LAST_SYNC_START_TIME/1000) as LAST_SYNC_START_TIME,SYNC_STATUS,to_timestamp(STATUS_UPDATE_TIME/1000) as  STATUS_UPDATE_TIME from CustomerColDBSyncStatus where CUSTOMER_ZUID=${ZUID:LONG}";
	public final static String DUMMY_QUERY="Select CUSTOMER_ZUID ,CUSTOMERDB_ID , COLDB_INSTANCE_ID ,to_timestamp(LAST_SYNC_START_TIME/1000) as LAST_SYNC_START_TIME,SYNC_STATUS,to_timestamp(STATUS_UPDATE_TIME/1000) as  STATUS_UPDATE_TIME from CustomerColDBSyncStatus where CUSTOMER_ZUID=1";
	/**
	 * Column indexes follow the select list order, starting at 0 with CUSTOMER_ZUID and ending at
	 * 5 with STATUS_UPDATE_TIME.
	 */
	public final static int CUSTOMER_ZUID=0;
	public final static String CUSTOMER_ZUID_KEY="CUSTOMER_ZUID";
	public final static int CUSTOMERDB_ID=1;
	public final static String CUSTOMERDB_ID_KEY="CUSTOMERDB_ID";
	public final static int COLDB_INSTANCE_ID=2;
	public final static String COLDB_INSTANCE_ID_KEY="COLDB_INSTANCE_ID";
	public final static int LAST_SYNC_START_TIME=3;
	public final static String LAST_SYNC_START_TIME_KEY="LAST_SYNC_START_TIME";
	public final static int SYNC_STATUS=4;
	public final static String SYNC_STATUS_KEY="SYNC_STATUS";
	public final static int STATUS_UPDATE_TIME=5;
	public final static String STATUS_UPDATE_TIME_KEY="STATUS_UPDATE_TIME";
	public static class ARGS{
	public final static String ZUID="ZUID";
	public final static String ZUID_TYPE="LONG";
	}
}
