/*
 * Lists the sync state of every object synced through a cloud-database connection that belongs to
 * one database.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCLOUDDBSYNCDETAILSFORDB
{
	public static final String QUERY_NAME = "ZRGetCloudDBSyncDetailsForDB";
	/**
	 * Sync details join data sources by CONNECTIONID to filter on DBID, and join objects by OBJID
	 * to keep only rows whose object has STATUS 1; an object with no ZDBDBObject row drops out.
	 */
	public static final String TEMPLATE_QUERY = "select zrcsd.OBJID,zrcsd.CONNECTIONID,zrcsd.SYNCSTATUS,zrcsd.LASTFETCHTIME from ZRCloudDBSyncDetails zrcsd inner join ZRCloudDBDataSource zrcds on zrcsd.CONNECTIONID=zrcds.CONNECTIONID inner join ZDBDBObject zdbobj on zdbobj.ID=zrcsd.OBJID where zdbobj.STATUS=1 and zrcds.DBID = ${DBID:LONG};";
	public static final String DUMMY_QUERY = "select zrcsd.OBJID,zrcsd.CONNECTIONID,zrcsd.SYNCSTATUS,zrcsd.LASTFETCHTIME from ZRCloudDBSyncDetails zrcsd inner join ZRCloudDBDataSource zrcds on zrcsd.CONNECTIONID=zrcds.CONNECTIONID inner join ZDBDBObject zdbobj on zdbobj.ID=zrcsd.OBJID where zdbobj.STATUS=1 and zrcds.DBID = 1;";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

	/**
	 * Indexes 0 to 3 follow the select order, and each key prefixes the column with its table
	 * alias, so zrcsd_SYNCSTATUS sits at 2.
	 */
	public static final int zrcsd_OBJID = 0;
	public static final String zrcsd_OBJID_KEY = "zrcsd_OBJID";
	public static final int zrcsd_CONNECTIONID = 1;
	public static final String zrcsd_CONNECTIONID_KEY = "zrcsd_CONNECTIONID";
	public static final int zrcsd_SYNCSTATUS = 2;
	public static final String zrcsd_SYNCSTATUS_KEY = "zrcsd_SYNCSTATUS";
	public static final int zrcsd_LASTFETCHTIME = 3;
	public static final String zrcsd_LASTFETCHTIME_KEY = "zrcsd_LASTFETCHTIME";
}
