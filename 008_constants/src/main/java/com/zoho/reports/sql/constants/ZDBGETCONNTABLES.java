/*
 * Holds a query that lists, for one CONNECTIONID, each ZRCloudDBSyncDetails row's OBJID,
 * SYNCSTATUS and LASTFETCHTIME. Each row also carries the DISPLAYNAME of the ZDBDBObject whose ID
 * matches that OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNTABLES 
{
	public static final String QUERY_NAME = "ZDBGetConnTables";
	
	/**
	 * A plain join is an inner join, so sync rows with no matching ZDBDBObject are dropped.
	 */
	public static final String TEMPLATE_QUERY = "select zrcd.OBJID,obj.DISPLAYNAME,zrcd.SYNCSTATUS,zrcd.LASTFETCHTIME "
												+ "from ZDBDBObject obj join ZRCloudDBSyncDetails zrcd on obj.ID = zrcd.OBJID where zrcd.CONNECTIONID = ${CONNECTIONID:LONG}";
	
	public static final String DUMMY_QUERY = "select zrcd.OBJID,obj.DISPLAYNAME,zrcd.SYNCSTATUS,zrcd.LASTFETCHTIME "
												+ "from ZDBDBObject obj join ZRCloudDBSyncDetails zrcd on obj.ID = zrcd.OBJID where zrcd.CONNECTIONID = 1";

	public static class ARGS
	{
	
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}
	/**
	 * Index 1 is DISPLAYNAME from obj, placed between the zrcd columns to match the select list
	 * order.
	 */
	public static final int zrcd_OBJID = 0;
	public static final String zrcd_OBJID_KEY = "zrcd_OBJID";
	
	public static final int obj_DISPLAYNAME = 1;
	public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
	
	public static final int zrcd_SYNCSTATUS = 2;
	public static final String zrcd_SYNCSTATUS_KEY = "zrcd_SYNCSTATUS";
	
	public static final int zrcd_LASTFETCHTIME = 3;
	public static final String zrcd_LASTFETCHTIME_KEY = "zrcd_LASTFETCHTIME";
	
}
