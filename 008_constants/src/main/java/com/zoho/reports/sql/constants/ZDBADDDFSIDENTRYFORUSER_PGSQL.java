/*
 * Gives the PostgreSQL form of the DFSID upsert for ZDBRebrandInfo: a conflict on USER_ZUID
 * updates DFSID from EXCLUDED, the row proposed for insert, and PostgreSQL needs a unique index or
 * constraint on USER_ZUID for this conflict target.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDDFSIDENTRYFORUSER_PGSQL
{
   public static final String TEMPLATE_QUERY = "insert into ZDBRebrandInfo (DFSID,USER_ZUID) values(${DFSID:LONG},${USER_ZUID:LONG}) ON CONFLICT (USER_ZUID) DO UPDATE SET DFSID=EXCLUDED.DFSID, USER_ZUID=${USER_ZUID:LONG}";
 public static final String DUMMY_QUERY = "insert into ZDBRebrandInfo (DFSID,USER_ZUID) values(1,1) ON CONFLICT (USER_ZUID) DO UPDATE SET DFSID=EXCLUDED.DFSID, USER_ZUID=1";
 public static final String QUERY_NAME = "ZDBAddDFSIDEntryForUser_pgsql";
 
 public static class ARGS
 {	
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";

		public static final String DFSID = "DFSID";
		public static final String DFSID_TYPE = "LONG";

 }
}
