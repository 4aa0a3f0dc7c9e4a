/*
 * Holds the to_timestamp form of the argument-free SyncLock select, with each output column's
 * zero-based index and key.
 */
package com.zoho.reports.sql.constants;

public class COLDBGETSYNCLOCK_PGSQL{
	public final static String QUERY_NAME="COLDBGetSyncLock_pgsql";
	/**
	 * LOCK_START_TIME is stored in milliseconds and divided by 1000 first; with no filter, every
	 * lock row is returned.
	 */
	public final static String TEMPLATE_QUERY="select DBID,NODE_ID,to_timestamp(LOCK_START_TIME/1000) as LOCK_START_TIME from SyncLock";
	public final static String DUMMY_QUERY="select DBID,NODE_ID,to_timestamp(LOCK_START_TIME/1000) as LOCK_START_TIME from SyncLock";
	public final static int DBID=0;
	public final static String DBID_KEY="DBID";
	public final static int NODE_ID=1;
	public final static String NODE_ID_KEY="NODE_ID";
	public final static int LOCK_START_TIME=2;
	public final static String LOCK_START_TIME_KEY="LOCK_START_TIME";
	public static class ARGS{
	}
}
