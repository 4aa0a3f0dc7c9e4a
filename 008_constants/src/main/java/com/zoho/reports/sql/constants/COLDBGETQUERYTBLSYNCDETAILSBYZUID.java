/*
 * Holds one SQL select that lists the query-table sync rows for every database a customer owns. It
 * joins CustomerQueryTableSyncStatus to CustomerColDBSyncStatus and filters on ZUID. It also holds
 * the zero-based position and key of each of its five output columns, plus the ZUID argument's
 * name and type in ARGS.
 */
package com.zoho.reports.sql.constants;

public class COLDBGETQUERYTBLSYNCDETAILSBYZUID{
	public final static String QUERY_NAME="COLDBGetQueryTblSyncDetailsByZUID";
	/**
	 * The join matches both CUSTOMERDB_ID and COLDB_INSTANCE_ID, so a table row appears only under
	 * the database instance it belongs to. The millisecond times are divided by 1000 for
	 * from_unixtime.
	 */
	public final static String TEMPLATE_QUERY="Select ct.CUSTOMERDB_ID,ct.TABLE_ID,ct.COLDB_INSTANCE_ID,from_unixtime(ct.LAST_SYNC_START_TIME/1000) as LAST_SYNC_START_TIME,from_unixtime(ct.STATUS_UPDATE_TIME/1000) as STATUS_UPDATE_TIME from CustomerQueryTableSyncStatus ct inner join CustomerColDBSyncStatus cd on cd.CUSTOMERDB_ID=ct.CUSTOMERDB_ID and cd.COLDB_INSTANCE_ID=ct.COLDB_INSTANCE_ID where cd.CUSTOMER_ZUID=${ZUID:LONG}";
	public final static String DUMMY_QUERY="Select ct.CUSTOMERDB_ID,ct.TABLE_ID,ct.COLDB_INSTANCE_ID,from_unixtime(ct.LAST_SYNC_START_TIME/1000) as LAST_SYNC_START_TIME,from_unixtime(ct.STATUS_UPDATE_TIME/1000) as STATUS_UPDATE_TIME from CustomerQueryTableSyncStatus ct inner join CustomerColDBSyncStatus cd on cd.CUSTOMERDB_ID=ct.CUSTOMERDB_ID and cd.COLDB_INSTANCE_ID=ct.COLDB_INSTANCE_ID where cd.CUSTOMER_ZUID=1";
	/**
	 * Keys for table-qualified columns replace the dot with an underscore (ct.TABLE_ID gives
	 * ct_TABLE_ID). Aliased time columns use their alias instead.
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
	/**
	 * The single argument's name and type match the ${ZUID:LONG} placeholder in TEMPLATE_QUERY.
	 */
	public static class ARGS{
	public final static String ZUID="ZUID";
	public final static String ZUID_TYPE="LONG";
	}
}
