/*
 * MySQL upsert that records one access in ZDBRecentItems. A new row is inserted, or, when the row
 * hits a unique key that already exists, only ACCESSEDTIME, OBJDISPNAME and DBDISPNAME are
 * overwritten, while TYPE and DBID keep their stored values.
 */
package com.zoho.reports.sql.constants;

public class ZDBRECENTITEMSINSQUERY{
  	public static final String QUERY_NAME="ZDBRecentItemsInsQuery";
  	/**
  	 * ACCESSEDTIME, OBJDISPLAYNAME and DBDISPNAME each appear twice and are filled from one
  	 * argument; the two STRING values sit inside single quotes in the template, and OBJDISPLAYNAME
  	 * fills the OBJDISPNAME column.
  	 */
  	public static final String TEMPLATE_QUERY="insert into ZDBRecentItems  (OBJID,TYPE,OBJDISPNAME,DBID,DBDISPNAME,ACCESSEDTIME,USER_ZUID) values (${OBJID:LONG},${TYPE:LONG}, '${OBJDISPLAYNAME:STRING}',${DBID:LONG},'${DBDISPNAME:STRING}',${ACCESSEDTIME:LONG},${USER_ZUID:LONG})  ON DUPLICATE KEY UPDATE ACCESSEDTIME=${ACCESSEDTIME:LONG}, OBJDISPNAME='${OBJDISPLAYNAME:STRING}', DBDISPNAME='${DBDISPNAME:STRING}'";
  	public static final String DUMMY_QUERY = "insert into ZDBRecentItems  (OBJID,TYPE,OBJDISPNAME,DBID,DBDISPNAME,ACCESSEDTIME,USER_ZUID) values (1,1, 'STRING_OBJDISPLAYNAME',1,'STRING_DBDISPNAME',1,1)  ON DUPLICATE KEY UPDATE ACCESSEDTIME=1, OBJDISPNAME='STRING_OBJDISPLAYNAME', DBDISPNAME='STRING_DBDISPNAME'";

  	public static class ARGS 
  	{ 
		/**
		 * ARGS pairs each placeholder name with its declared type; the order of ARGS is not the
		 * column order.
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
