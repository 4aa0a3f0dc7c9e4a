/*
 * Describes a query that lists the sync records for every connection under one DBID. It joins
 * ZRCloudDBSyncDetails to ZRCloudDBDataSource on CONNECTIONID and filters on the data source's
 * DBID. Because the join is an inner join, sync rows with no matching data source row are left
 * out. The four selected columns take indexes 0 to 3 in select order, and their keys are prefixed
 * with the zrcsd alias.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCLOUDDBSYNCDETAILSFORDB {

	public static final String QUERY_NAME = "ZRGetCloudDBSyncDetailsForDB";
	public static final String TEMPLATE_QUERY = "select zrcsd.OBJID,zrcsd.CONNECTIONID,zrcsd.SYNCSTATUS,zrcsd.LASTFETCHTIME from ZRCloudDBSyncDetails zrcsd inner join ZRCloudDBDataSource zrcds on zrcsd.CONNECTIONID=zrcds.CONNECTIONID where zrcds.DBID = ${DBID:LONG};";
	public static final String DUMMY_QUERY = "select zrcsd.OBJID,zrcsd.CONNECTIONID,zrcsd.SYNCSTATUS,zrcsd.LASTFETCHTIME from ZRCloudDBSyncDetails zrcsd inner join ZRCloudDBDataSource zrcds on zrcsd.CONNECTIONID=zrcds.CONNECTIONID where zrcds.DBID = 1;";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

	public static final int zrcsd_OBJID = 0;

	public static final String zrcsd_OBJID_KEY = "zrcsd_OBJID";

	public static final int zrcsd_CONNECTIONID = 1;

	public static final String zrcsd_CONNECTIONID_KEY = "zrcsd_CONNECTIONID";

	public static final int zrcsd_SYNCSTATUS = 2;

	public static final String zrcsd_SYNCSTATUS_KEY = "zrcsd_SYNCSTATUS";

	public static final int zrcsd_LASTFETCHTIME = 3;

	public static final String zrcsd_LASTFETCHTIME_KEY = "zrcsd_LASTFETCHTIME";


}
