/*
 * PostgreSQL upsert into ZDBRecentItems: a new access is inserted, and when a row with the same
 * USER_ZUID and OBJID already exists, its ACCESSEDTIME and display names are replaced instead.
 */
package com.zoho.reports.sql.constants;

public class ZDBRECENTITEMSINSQUERY_PGSQL{
  	public static final String QUERY_NAME="ZDBRecentItemsInsQuery_pgsql";
  	/**
  	 * PostgreSQL requires a unique index or constraint on exactly (USER_ZUID, OBJID) for this ON
  	 * CONFLICT target, or the statement fails; TYPE and DBID of an existing row stay unchanged.
  	 */
  	public static final String TEMPLATE_QUERY="insert into ZDBRecentItems  (OBJID,TYPE,OBJDISPNAME,DBID,DBDISPNAME,ACCESSEDTIME,USER_ZUID) values (${OBJID:LONG},${TYPE:LONG}, '${OBJDISPLAYNAME:STRING}',${DBID:LONG},'${DBDISPNAME:STRING}',${ACCESSEDTIME:LONG},${USER_ZUID:LONG})  ON CONFLICT (USER_ZUID,OBJID) DO UPDATE SET ACCESSEDTIME=${ACCESSEDTIME:LONG}, OBJDISPNAME='${OBJDISPLAYNAME:STRING}', DBDISPNAME='${DBDISPNAME:STRING}'";
  	public static final String DUMMY_QUERY = "insert into ZDBRecentItems  (OBJID,TYPE,OBJDISPNAME,DBID,DBDISPNAME,ACCESSEDTIME,USER_ZUID) values (1,1, 'STRING_OBJDISPLAYNAME',1,'STRING_DBDISPNAME',1,1)  ON CONFLICT (USER_ZUID,OBJID) DO UPDATE SET ACCESSEDTIME=1, OBJDISPNAME='STRING_OBJDISPLAYNAME', DBDISPNAME='STRING_DBDISPNAME'";

  	/**
  	 * Argument names and types are the same as in the MySQL insert, so one set of bound values
  	 * fits either statement.
  	 */
  	public static class ARGS 
  	{ 
		public static final String DBDISPNAME = "DBDISPNAME";
		public static final String DBDISPNAME_TYPE = "STRING";
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String OBJDISPLAYNAME = "OBJDISPLAYNAME";
		public static final String OBJDISPLAYNAME_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String ACCESSEDTIME = "ACCESSEDTIME";
		public static final String ACCESSEDTIME_TYPE = "LONG";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
  	}

 }
