/*
 * Finds the connection behind a synced object, and the creator of its data source, by joining
 * ZRCloudDBDataSource to ZRCloudDBSyncDetails on CONNECTIONID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCONNECTIONIDWITHOBJID
{
	public static final String QUERY_NAME = "ZRGetConnectionIdWithOBJID";
	/**
	 * One OBJID yields one row for each sync-detail row that carries it.
	 */
	public static final String TEMPLATE_QUERY = "select ds.CONNECTIONID,ds.CREATEDBY,sd.OBJID from ZRCloudDBDataSource ds join ZRCloudDBSyncDetails sd on ds.CONNECTIONID = sd.CONNECTIONID where sd.OBJID=${OBJID:LONG};";
	public static final String DUMMY_QUERY = "select ds.CONNECTIONID,ds.CREATEDBY,sd.OBJID from ZRCloudDBDataSource ds join ZRCloudDBSyncDetails sd on ds.CONNECTIONID = sd.CONNECTIONID where sd.OBJID=1;";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

	/**
	 * Indexes follow the select order, with keys prefixed by the table alias.
	 */
	public static final int ds_CONNECTIONID = 0;
	public static final String ds_CONNECTIONID_KEY = "ds_CONNECTIONID";
	public static final int ds_CREATEDBY = 1;
	public static final String ds_CREATEDBY_KEY = "ds_CREATEDBY";
	public static final int sd_OBJID = 2;
	public static final String sd_OBJID_KEY = "sd_OBJID";
}
