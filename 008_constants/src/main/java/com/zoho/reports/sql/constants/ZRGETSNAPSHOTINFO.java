/*
 * Holds a named query that loads one snapshot's settings and timestamps by snapshot id, together
 * with the owners of its target object and of that object's database. The int constants give each
 * selected column's zero-based position in select order. Each _KEY string joins the table alias
 * and column name with an underscore, so the two OWNER_ZUID columns stay apart as obj_OWNER_ZUID
 * and db_OWNER_ZUID. ARGS names the single LONG placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZRGETSNAPSHOTINFO
{
	public static final String QUERY_NAME = "ZRGetSnapshotInfo";
	
	/**
	 * Both joins are inner joins, so a snapshot whose target object has no ZDBDBObject row, or
	 * whose object has no ZDBDatabase row, returns no row at all. The two OWNER_ZUID columns come
	 * from different tables: obj is joined on TARGETOBJID, and db is reached through obj.DBID
	 * rather than through zrs.DBID.
	 */
	public static final String TEMPLATE_QUERY = "select zrs.ID,zrs.DISPLAYNAME,zrs.DESCRIPTION,zrs.DBID,zrs.SOURCEOBJID,zrs.TARGETOBJID,"+
	"zrs.STATUS,zrs.RUNSTATUS,zrs.SCHTIME,zrs.SNAPSHOTSTORETAIN,zrs.ADDNEWCOLUMN,zrs.DELETEMISSINGCOLUMN,zrs.CREATEDTIME,"+
	"zrs.LASTMODIFIEDTIME,zrs.LASTEXECUTEDTIME,zrs.MODIFIEDBY_ZUID,obj.OWNER_ZUID,db.OWNER_ZUID,zrs.FAILURECOUNT,"+
	"zrs.RETENTIONOPTION from  ZRSnapshot zrs "+
	"inner join ZDBDBObject obj on zrs.TARGETOBJID=obj.ID "+
	"inner join ZDBDatabase db on db.ID = obj.DBID  where zrs.ID = ${ID:LONG}";
	
	/**
	 * Matches TEMPLATE_QUERY with the id placeholder written as the literal 1.
	 */
	public static final String DUMMY_QUERY = "select zrs.ID,zrs.DISPLAYNAME,zrs.DESCRIPTION,zrs.DBID,zrs.SOURCEOBJID,zrs.TARGETOBJID,"+
	"zrs.STATUS,zrs.RUNSTATUS,zrs.SCHTIME,zrs.SNAPSHOTSTORETAIN,zrs.ADDNEWCOLUMN,zrs.DELETEMISSINGCOLUMN,zrs.CREATEDTIME,"+
	"zrs.LASTMODIFIEDTIME,zrs.LASTEXECUTEDTIME,zrs.MODIFIEDBY_ZUID,obj.OWNER_ZUID,db.OWNER_ZUID,zrs.FAILURECOUNT,"+ 
	"zrs.RETENTIONOPTION from  ZRSnapshot zrs "+
	"inner join ZDBDBObject obj on zrs.TARGETOBJID=obj.ID "+
	"inner join ZDBDatabase db on db.ID = obj.DBID  where zrs.ID = 1";
	
	/**
	 * Positions run from 0 to 19 in the order of the select list. Inserting, removing or
	 * reordering a column in either query means renumbering every constant after it.
	 */
	public static final int zrs_ID = 0;
	public static final String zrs_ID_KEY = "zrs_ID";
	
	public static final int zrs_DISPLAYNAME = 1;
	public static final String zrs_DISPLAYNAME_KEY = "zrs_DISPLAYNAME";
	
	public static final int zrs_DESCRIPTION = 2;
	public static final String zrs_DESCRIPTION_KEY = "zrs_DESCRIPTION";
	
	public static final int zrs_DBID = 3;
	public static final String zrs_DBID_KEY = "zrs_DBID";
	
	public static final int zrs_SOURCEOBJID = 4;
	public static final String zrs_SOURCEOBJID_KEY = "zrs_SOURCEOBJID";
	
	public static final int zrs_TARGETOBJID = 5;
	public static final String zrs_TARGETOBJID_KEY = "zrs_TARGETOBJID";
	
	public static final int zrs_STATUS = 6;
	public static final String zrs_STATUS_KEY = "zrs_STATUS";
	
	public static final int zrs_RUNSTATUS = 7;
	public static final String zrs_RUNSTATUS_KEY = "zrs_RUNSTATUS";
	
	public static final int zrs_SCHTIME = 8;
	public static final String zrs_SCHTIME_KEY = "zrs_SCHTIME";
	
	public static final int zrs_SNAPSHOTSTORETAIN = 9;
	public static final String zrs_SNAPSHOTSTORETAIN_KEY = "zrs_SNAPSHOTSTORETAIN";
	
	public static final int zrs_ADDNEWCOLUMN = 10;
	public static final String zrs_ADDNEWCOLUMN_KEY = "zrs_ADDNEWCOLUMN";
	
	public static final int zrs_DELETEMISSINGCOLUMN = 11;
	public static final String zrs_DELETEMISSINGCOLUMN_KEY = "zrs_DELETEMISSINGCOLUMN";
	
	public static final int zrs_CREATEDTIME = 12;
	public static final String zrs_CREATEDTIME_KEY = "zrs_CREATEDTIME";
	
	public static final int zrs_LASTMODIFIEDTIME = 13;
	public static final String zrs_LASTMODIFIEDTIME_KEY = "zrs_LASTMODIFIEDTIME";
	
	public static final int zrs_LASTEXECUTEDTIME = 14;
	public static final String zrs_LASTEXECUTEDTIME_KEY = "zrs_LASTEXECUTEDTIME";
	
	public static final int zrs_MODIFIEDBY_ZUID = 15;
	public static final String zrs_MODIFIEDBY_ZUID_KEY = "zrs_MODIFIEDBY_ZUID";
	
	/**
	 * Owner of the target object (index 16), read from the ZDBDBObject row joined on TARGETOBJID.
	 */
	public static final int obj_OWNER_ZUID = 16;
	public static final String obj_OWNER_ZUID_KEY = "obj_OWNER_ZUID";
	
	/**
	 * Owner of the database that contains the target object (index 17), read through obj.DBID.
	 */
	public static final int db_OWNER_ZUID = 17;
	public static final String db_OWNER_ZUID_KEY = "db_OWNER_ZUID";
	
	public static final int zrs_FAILURECOUNT = 18;
	public static final String zrs_FAILURECOUNT_KEY = "zrs_FAILURECOUNT";
	
	public static final int zrs_RETENTIONOPTION = 19;
	public static final String zrs_RETENTIONOPTION_KEY = "zrs_RETENTIONOPTION";
	
	/**
	 * ID fills ${ID:LONG}, which is compared with zrs.ID.
	 */
	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
}
