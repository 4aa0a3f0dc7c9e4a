/*
 * Gives the PostgreSQL form of the ZDBUserList bulk upsert: rows that collide on the conflict
 * target (OWNER_ZUID, EMAILID, USER_ZUID, ZAID) take STATUS from EXCLUDED and keep their other
 * columns. This target needs a matching unique index or constraint.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDUSERSINUSERLIST_PGSQL
{
   public static final String TEMPLATE_QUERY = "insert into ZDBUserList (EMAILID,STATUS,OWNER_ZUID,USER_ZUID,ID, ZSOID) values ${USERSINFO:OBJECT_2D_ARRAY} ON CONFLICT (OWNER_ZUID,EMAILID,USER_ZUID,ZAID) DO UPDATE SET STATUS=EXCLUDED.STATUS";
 public static final String DUMMY_QUERY = "insert into ZDBUserList (EMAILID,STATUS,OWNER_ZUID,USER_ZUID,ID, ZSOID) values (1,'one'),(2,'two') ON CONFLICT (OWNER_ZUID,EMAILID,USER_ZUID,ZAID) DO UPDATE SET STATUS=EXCLUDED.STATUS";
 public static final String QUERY_NAME = "ZDBAddUsersInUserList_pgsql";
 
 public static class ARGS
 {	
		public static final String USERSINFO = "USERSINFO";
		public static final String USERSINFO_TYPE = "OBJECT_2D_ARRAY";

 }
}
