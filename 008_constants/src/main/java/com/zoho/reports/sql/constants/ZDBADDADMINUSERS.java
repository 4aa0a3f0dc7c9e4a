/*
 * Carries a named SQL template that bulk-inserts into ZDBDBAdminMembers, with every row coming
 * from the single OBJECT_2D_ARRAY argument USERINFO in ID, DBID, EMAILID, ZUID, ZAID, ADDEDTIME
 * order.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDADMINUSERS
{
   public static final String TEMPLATE_QUERY = "insert into  ZDBDBAdminMembers (ID,DBID,EMAILID,ZUID,ZAID,ADDEDTIME) values ${USERINFO:OBJECT_2D_ARRAY}";
 public static final String DUMMY_QUERY = "insert into  ZDBDBAdminMembers (ID,DBID,EMAILID,ZUID,ZAID,ADDEDTIME) values (1,'one'),(2,'two')";
 public static final String QUERY_NAME = "ZDBAddAdminUsers";
 
 public static class ARGS
 {	
		public static final String USERINFO = "USERINFO";
		public static final String USERINFO_TYPE = "OBJECT_2D_ARRAY";

 }
}
