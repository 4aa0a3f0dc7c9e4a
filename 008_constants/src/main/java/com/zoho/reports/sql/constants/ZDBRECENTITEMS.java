/*
 * Query that lists a user's recent items newest first, at most 15, with the object and database
 * names stored on each ZDBRecentItems row. Rows whose object exists in ZDBDBObject with a STATUS
 * other than 1 are dropped, and rows whose object has no ZDBDBObject row are kept.
 */
package com.zoho.reports.sql.constants;

public class ZDBRECENTITEMS{
  	public static final String QUERY_NAME="ZDBRecentItems";
  	/**
  	 * The left join leaves dbobj.ID null when no object matches, which is what lets missing
  	 * objects pass the filter; OFFSET 0 starts at the newest row.
  	 */
  	public static final String TEMPLATE_QUERY="select zdr.USER_ZUID, zdr.OBJID, zdr.TYPE, zdr.OBJDISPNAME, zdr.DBID, zdr.DBDISPNAME, zdr.ACCESSEDTIME   from ZDBRecentItems zdr left join ZDBDBObject dbobj on dbobj.ID=zdr.OBJID where zdr.USER_ZUID=${USER_ZUID:LONG} and ((dbobj.ID is null) OR (dbobj.STATUS = 1))  order by ACCESSEDTIME desc limit 15 OFFSET 0";
  	public static final String DUMMY_QUERY = "select zdr.USER_ZUID, zdr.OBJID, zdr.TYPE, zdr.OBJDISPNAME, zdr.DBID, zdr.DBDISPNAME, zdr.ACCESSEDTIME   from ZDBRecentItems zdr left join ZDBDBObject dbobj on dbobj.ID=zdr.OBJID where zdr.USER_ZUID=1 and ((dbobj.ID is null) OR (dbobj.STATUS = 1))  order by ACCESSEDTIME desc limit 15 OFFSET 0";

  	public static class ARGS 
  	{ 
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
  	}

  	/**
  	 * Result column indexes 0 to 6 follow the select order, and each key is the alias zdr, an
  	 * underscore and the column name.
  	 */
  	public static final int zdr_USER_ZUID=0;
	public static final String zdr_USER_ZUID_KEY="zdr_USER_ZUID";
	public static final int zdr_OBJID=1;
	public static final String zdr_OBJID_KEY="zdr_OBJID";
	public static final int zdr_TYPE=2;
	public static final String zdr_TYPE_KEY="zdr_TYPE";
	public static final int zdr_OBJDISPNAME=3;
	public static final String zdr_OBJDISPNAME_KEY="zdr_OBJDISPNAME";
	public static final int zdr_DBID=4;
	public static final String zdr_DBID_KEY="zdr_DBID";
	public static final int zdr_DBDISPNAME=5;
	public static final String zdr_DBDISPNAME_KEY="zdr_DBDISPNAME";
	public static final int zdr_ACCESSEDTIME=6;
	public static final String zdr_ACCESSEDTIME_KEY="zdr_ACCESSEDTIME";	  	
 }
