/*
 * Stamps the LASTCONFIGMODTIME of one ZDBDatabase row with a bound time, and keeps that update
 * next to its statement name, a sample statement and the names and types of the arguments it
 * binds.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBCONFIGMOD 
{
   public static final String TEMPLATE_QUERY = "update ZDBDatabase set LASTCONFIGMODTIME=${MODTIME:LONG} where ID=${DBID:LONG}";
   public static final String QUERY_NAME = "ZDBDBConfigMod";
   public static final String DUMMY_QUERY = "update ZDBDatabase set LASTCONFIGMODTIME=1 where ID=1";
   
   public static class ARGS
   {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
      public static final String MODTIME = "MODTIME";
      public static final String MODTIME_TYPE = "LONG";
   }
}
