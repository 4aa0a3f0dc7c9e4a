/*
 * Counts the ZDBBackupAudit rows for one DBID; the result has one row whose single count column is
 * read by position or by key.
 */
package com.zoho.reports.sql.constants;

public class ZDBBACKUPGETERRCNTQRY
{

   public static final String QUERY_NAME       = "ZDBBackupGetErrCntQry" ;

   public static final String TEMPLATE_QUERY   = "Select count(DBID) from ZDBBackupAudit where DBID=${DBID:LONG}" ;

   public static final String DUMMY_QUERY      = "Select count(DBID) from ZDBBackupAudit where DBID=1" ;

   public static class ARGS
   {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
   }

   /**
    * Zero-based position of the count in the result row, paired with the key below.
    */
   public static final int count_DBID = 0; 

   public static final String  count_DBID_KEY = "count_DBID" ;

}
