/*
 * Returns the ID of each object in one database with STATUS = 1, one row per object, read at
 * column position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBLIVEOBJECTS 
{
   public static final String TEMPLATE_QUERY = "select ID from ZDBDBObject where DBID = ${DBID:LONG} and STATUS = 1";
   public static final String QUERY_NAME = "ZDBDBLiveObjects";
   public static final String DUMMY_QUERY = "select ID from ZDBDBObject where DBID = 1 and STATUS = 1";
   public static final String ID_KEY = "ID";
   public static final int ID = 0;
   
   public static class ARGS
   {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
   }
}
