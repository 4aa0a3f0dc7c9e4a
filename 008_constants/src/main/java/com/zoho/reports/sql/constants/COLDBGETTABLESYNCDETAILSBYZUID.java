/*
 * Holds one SQL select that lists per-table sync state for all of a customer's databases. It joins
 * CustomerColTableSyncStatus to CustomerColDBSyncStatus for the ZUID filter, and to CDCTracking
 * for each table's DDL modification time. It also holds the zero-based position and key of each of
 * its eight output columns, plus the ZUID argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class COLDBGETTABLESYNCDETAILSBYZUID{
	public final static String QUERY_NAME="COLDBGetTableSyncDetailsByZUID";
	/**
	 * Because both joins are inner joins, a table with no CDCTracking row is left out of the
	 * result. All three millisecond times are divided by 1000 before from_unixtime.
	 */
	public final static String TEMPLATE_QUERY="Select ct.CUSTOMERDB_ID,ct.TABLE_ID,ct.COLDB_INSTANCE_ID,from_unixtime(ct.LAST_SYNC_START_TIME/1000) as LAST_SYNC_START_TIME,ct.LAST_SYNC_FLAG,ct.TABLE_SYNC_STATUS,from_unixtime(ct.STATUS_UPDATE_TIME/1000) as STATUS_UPDATE_TIME,from_unixtime(cdc.DDL_MODIFIED_TIME/1000) as DDL_MODIFIED_TIME from CustomerColTableSyncStatus ct inner join CustomerColDBSyncStatus cd on cd.CUSTOMERDB_ID=ct.CUSTOMERDB_ID and cd.COLDB_INSTANCE_ID=ct.COLDB_INSTANCE_ID inner join CDCTracking cdc on cdc.TABLE_ID=ct.TABLE_ID where cd.CUSTOMER_ZUID=${ZUID:LONG}";
	public final static String DUMMY_QUERY="Select ct.CUSTOMERDB_ID,ct.TABLE_ID,ct.COLDB_INSTANCE_ID,from_unixtime(ct.LAST_SYNC_START_TIME/1000) as LAST_SYNC_START_TIME,ct.LAST_SYNC_FLAG,ct.TABLE_SYNC_STATUS,from_unixtime(ct.STATUS_UPDATE_TIME/1000) as STATUS_UPDATE_TIME,from_unixtime(cdc.DDL_MODIFIED_TIME/1000) as DDL_MODIFIED_TIME from CustomerColTableSyncStatus ct inner join CustomerColDBSyncStatus cd on cd.CUSTOMERDB_ID=ct.CUSTOMERDB_ID and cd.COLDB_INSTANCE_ID=ct.COLDB_INSTANCE_ID inner join CDCTracking cdc on cdc.TABLE_ID=ct.TABLE_ID where cd.CUSTOMER_ZUID=1";
	/**
	 * Index order matches the select list: ct columns at 0 to 2, the start time at 3, the flag and
	 * status at 4 and 5, then the two converted times at 6 and 7.
	 */
	public final static int ct_CUSTOMERDB_ID=0;
	public final static String ct_CUSTOMERDB_ID_KEY="ct_CUSTOMERDB_ID";
	public final static int ct_TABLE_ID=1;
	public final static String ct_TABLE_ID_KEY="ct_TABLE_ID";
	public final static int ct_COLDB_INSTANCE_ID=2;
	public final static String ct_COLDB_INSTANCE_ID_KEY="ct_COLDB_INSTANCE_ID";
	public final static int LAST_SYNC_START_TIME=3;
	public final static String LAST_SYNC_START_TIME_KEY="LAST_SYNC_START_TIME";
	/**
	 * LAST_SYNC_FLAG and TABLE_SYNC_STATUS are returned as stored, without conversion.
	 */
	public final static int ct_LAST_SYNC_FLAG=4;
	public final static String ct_LAST_SYNC_FLAG_KEY="ct_LAST_SYNC_FLAG";
	public final static int ct_TABLE_SYNC_STATUS=5;
	public final static String ct_TABLE_SYNC_STATUS_KEY="ct_TABLE_SYNC_STATUS";
	public final static int STATUS_UPDATE_TIME=6;
	public final static String STATUS_UPDATE_TIME_KEY="STATUS_UPDATE_TIME";
	/**
	 * DDL_MODIFIED_TIME comes from the cdc alias, but its key carries no prefix because the column
	 * is aliased in the select.
	 */
	public final static int DDL_MODIFIED_TIME=7;
	public final static String DDL_MODIFIED_TIME_KEY="DDL_MODIFIED_TIME";
	public static class ARGS{
	public final static String ZUID="ZUID";
	public final static String ZUID_TYPE="LONG";
	}
}
