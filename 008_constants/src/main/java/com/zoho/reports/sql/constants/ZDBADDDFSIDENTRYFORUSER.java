/*
 * Defines a MySQL upsert into ZDBRebrandInfo that records a user's DFSID; when the insert hits a
 * duplicate key, the existing row's DFSID is replaced by the value just supplied.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDDFSIDENTRYFORUSER
{
   /**
    * USER_ZUID appears twice in this template, but ARGS lists it only once.
    */
   public static final String TEMPLATE_QUERY = "insert into ZDBRebrandInfo (DFSID,USER_ZUID) values(${DFSID:LONG},${USER_ZUID:LONG}) on duplicate key update DFSID=values(DFSID), USER_ZUID=${USER_ZUID:LONG}";
 public static final String DUMMY_QUERY = "insert into ZDBRebrandInfo (DFSID,USER_ZUID) values(1,1) on duplicate key update DFSID=values(DFSID), USER_ZUID=1";
 public static final String QUERY_NAME = "ZDBAddDFSIDEntryForUser";
 
 public static class ARGS
 {	
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";

		public static final String DFSID = "DFSID";
		public static final String DFSID_TYPE = "LONG";

 }
}
