/*
 * Holds the to_timestamp form of the query-table sync lookup by ZUID. It joins
 * CustomerQueryTableSyncStatus with CustomerColDBSyncStatus on both database id and instance id.
 * It also holds the zero-based position and key of each of its five output columns, and the ZUID
 * argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class COLDBGETQUERYTBLSYNCDETAILSBYZUID_PGSQL{
	public final static String QUERY_NAME="COLDBGetQueryTblSyncDetailsByZUID_pgsql";
	/**
	 * Only the time conversion differs from the from_unixtime form: milliseconds are divided by
	 * 1000 and passed to to_timestamp, so 1700000000000 becomes 1700000000 seconds.
	 */
	public final static String TEMPLATE_QUERY="Select ct.CUSTOMERDB_ID,ct.TABLE_ID,ct.COLDB_INSTANCE_ID,to_timestamp(ct.LAST_SYNC_START_TIME/1000) as LAST_SYNC_START_TIME,to_timestamp(ct.STATUS_UPDATE_TIME/1000) as STATUS_UPDATE_TIME from CustomerQueryTableSyncStatus ct inner join CustomerColDBSyncStatus cd on cd.CUSTOMERDB_ID=ct.CUSTOMERDB_ID and cd.COLDB_INSTANCE_ID=ct.COLDB_INSTANCE_ID where cd.CUSTOMER_ZUID=${ZUID:LONG}";
	public final static String DUMMY_QUERY="Select ct.CUSTOMERDB_ID,ct.TABLE_ID,ct.COLDB_INSTANCE_ID,to_timestamp(ct.LAST_SYNC_START_TIME/1000) as LAST_SYNC_START_TIME,to_timestamp(ct.STATUS_UPDATE_TIME/1000) as STATUS_UPDATE_TIME from CustomerQueryTableSyncStatus ct inner join CustomerColDBSyncStatus cd on cd.CUSTOMERDB_ID=ct.CUSTOMERDB_ID and cd.COLDB_INSTANCE_ID=ct.COLDB_INSTANCE_ID where cd.CUSTOMER_ZUID=1";
	/**
	 * The ct_ prefix in these keys comes from the ct table alias, with the dot replaced by an
	 * underscore. The two aliased time columns at 3 and 4 keep their alias as the key.
	 */
	public final static int ct_CUSTOMERDB_ID=0;
	public final static String ct_CUSTOMERDB_ID_KEY="ct_CUSTOMERDB_ID";
	public final static int ct_TABLE_ID=1;
	public final static String ct_TABLE_ID_KEY="ct_TABLE_ID";
	public final static int ct_COLDB_INSTANCE_ID=2;
	public final static String ct_COLDB_INSTANCE_ID_KEY="ct_COLDB_INSTANCE_ID";
	public final static int LAST_SYNC_START_TIME=3;
	public final static String LAST_SYNC_START_TIME_KEY="LAST_SYNC_START_TIME";
	public final static int STATUS_UPDATE_TIME=4;
	public final static String STATUS_UPDATE_TIME_KEY="STATUS_UPDATE_TIME";
	public static class ARGS{
	public final static String ZUID="ZUID";
	public final static String ZUID_TYPE="LONG";
	}
}
