/*
 * Bulk-upserts into ZDBUserList for MySQL; USERSINFO rows follow EMAILID, STATUS, OWNER_ZUID,
 * USER_ZUID, ID, ZSOID order, and a row that collides with a unique key has only its STATUS
 * updated.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDUSERSINUSERLIST
{
   public static final String TEMPLATE_QUERY = "insert into ZDBUserList (EMAILID,STATUS,OWNER_ZUID,USER_ZUID,ID, ZSOID) values ${USERSINFO:OBJECT_2D_ARRAY} ON DUPLICATE KEY UPDATE STATUS=values(STATUS)";
 public static final String DUMMY_QUERY = "insert into ZDBUserList (EMAILID,STATUS,OWNER_ZUID,USER_ZUID,ID, ZSOID) values (1,'one'),(2,'two') ON DUPLICATE KEY UPDATE STATUS=values(STATUS)";
 public static final String QUERY_NAME = "ZDBAddUsersInUserList";
 
 public static class ARGS
 {	
		public static final String USERSINFO = "USERSINFO";
		public static final String USERSINFO_TYPE = "OBJECT_2D_ARRAY";

 }
}
