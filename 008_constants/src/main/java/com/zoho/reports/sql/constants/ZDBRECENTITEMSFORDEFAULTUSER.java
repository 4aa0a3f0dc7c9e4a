/*
 * Query that lists up to 15 rows from ZRDefaultUserRecentItems for one USER_ZUID, newest
 * ACCESSEDTIME first, returning the same seven columns in the same order as the ZDBRecentItems
 * listing.
 */
package com.zoho.reports.sql.constants;

public class ZDBRECENTITEMSFORDEFAULTUSER{
  	public static final String QUERY_NAME="ZDBRecentItemsForDefaultUser";
  	/**
  	 * No join is made to ZDBDBObject, so unlike the ZDBRecentItems listing, no object STATUS
  	 * filter applies and every stored row can appear.
  	 */
  	public static final String TEMPLATE_QUERY="select zdr.USER_ZUID, zdr.OBJID, zdr.TYPE, zdr.OBJDISPNAME, zdr.DBID, zdr.DBDISPNAME, zdr.ACCESSEDTIME   from ZRDefaultUserRecentItems zdr where zdr.USER_ZUID=${USER_ZUID:LONG}   order by ACCESSEDTIME desc limit 15 OFFSET 0";
  	public static final String DUMMY_QUERY = "select zdr.USER_ZUID, zdr.OBJID, zdr.TYPE, zdr.OBJDISPNAME, zdr.DBID, zdr.DBDISPNAME, zdr.ACCESSEDTIME   from ZRDefaultUserRecentItems zdr where zdr.USER_ZUID=1   order by ACCESSEDTIME desc limit 15 OFFSET 0";

  	public static class ARGS 
  	{ 
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
  	}

  	/**
  	 * Indexes 0 to 6 follow the select order, and each key joins the alias zdr and the column name
  	 * with an underscore.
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
