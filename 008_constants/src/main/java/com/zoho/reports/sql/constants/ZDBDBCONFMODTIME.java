/*
 * Reads the LASTCONFIGMODTIME of one database with STATUS=1. An ID that is missing or inactive
 * returns no row.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBCONFMODTIME 
{
   public static final String TEMPLATE_QUERY = "select LASTCONFIGMODTIME from ZDBDatabase  where ID=${DBID:LONG} and STATUS=1";
   public static final String QUERY_NAME = "ZDBDBConfModTime";
   public static final String DUMMY_QUERY = "select LASTCONFIGMODTIME from ZDBDatabase  where ID=1 and STATUS=1";
   public static final String LASTCONFIGMODTIME_KEY = "LASTCONFIGMODTIME";
   /**
    * Zero-based position of LASTCONFIGMODTIME in the result; it is the only column.
    */
   public static final int LASTCONFIGMODTIME = 0;
   
   public static class ARGS
   {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
   }
}
