/*
 * MySQL upsert into ZRDefaultUserRecentItems with the same columns and arguments as the
 * ZDBRecentItems one: it inserts a new access, or on a duplicate unique key it refreshes
 * ACCESSEDTIME and both display names.
 */
package com.zoho.reports.sql.constants;

public class ZDBRECENTITEMSINSQUERYFORDEFAULTUSER{
  	public static final String QUERY_NAME="ZDBRecentItemsInsQueryForDefaultUser";
  	/**
  	 * The update branch never changes TYPE, DBID or the key columns; the OBJDISPLAYNAME argument
  	 * is written to the OBJDISPNAME column, quoted like the other STRING placeholder.
  	 */
  	public static final String TEMPLATE_QUERY="insert into ZRDefaultUserRecentItems  (OBJID,TYPE,OBJDISPNAME,DBID,DBDISPNAME,ACCESSEDTIME,USER_ZUID) values (${OBJID:LONG},${TYPE:LONG}, '${OBJDISPLAYNAME:STRING}',${DBID:LONG},'${DBDISPNAME:STRING}',${ACCESSEDTIME:LONG},${USER_ZUID:LONG})  ON DUPLICATE KEY UPDATE ACCESSEDTIME=${ACCESSEDTIME:LONG}, OBJDISPNAME='${OBJDISPLAYNAME:STRING}', DBDISPNAME='${DBDISPNAME:STRING}'";
  	public static final String DUMMY_QUERY = "insert into ZRDefaultUserRecentItems  (OBJID,TYPE,OBJDISPNAME,DBID,DBDISPNAME,ACCESSEDTIME,USER_ZUID) values (1,1, 'STRING_OBJDISPLAYNAME',1,'STRING_DBDISPNAME',1,1)  ON DUPLICATE KEY UPDATE ACCESSEDTIME=1, OBJDISPNAME='STRING_OBJDISPLAYNAME', DBDISPNAME='STRING_DBDISPNAME'";

  	public static class ARGS 
  	{ 
		/**
		 * Each name matches a ${NAME:TYPE} placeholder, and each _TYPE constant repeats the type
		 * written after its colon.
		 */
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
