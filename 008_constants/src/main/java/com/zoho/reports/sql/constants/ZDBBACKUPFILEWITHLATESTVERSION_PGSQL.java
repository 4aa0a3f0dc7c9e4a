/*
 * Holds one named SQL insert that records a backup entry in ZDBBackupInfo, with typed placeholders
 * that ARGS names and a sample form with every placeholder filled.
 */
package com.zoho.reports.sql.constants;

public class ZDBBACKUPFILEWITHLATESTVERSION_PGSQL
{

   public static final String QUERY_NAME       = "ZDBBackupFileWithLatestVersion_pgsql" ;

   /**
    * CREATEDTIME is not an argument: the database computes it as epoch seconds times 1000, so 1.5
    * seconds after the epoch is stored as 1500 milliseconds.
    */
   public static final String TEMPLATE_QUERY   = "insert into ZDBBackupInfo(DBID,VERSION,FID,CREATEDTIME,TIMETAKEN) values(${DBID:LONG},${VERSION:LONG},${FID:LONG},extract(epoch from now())*1000,${TIMETAKEN:LONG})" ;

   public static final String DUMMY_QUERY      = "insert into ZDBBackupInfo(DBID,VERSION,FID,CREATEDTIME,TIMETAKEN) values(1,1,1,extract(epoch from now())*1000,1)" ;

   public static class ARGS
   {
      public static final String FID = "FID";
      public static final String FID_TYPE = "LONG";
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
      public static final String VERSION = "VERSION";
      public static final String VERSION_TYPE = "LONG";
      public static final String TIMETAKEN = "TIMETAKEN";
      public static final String TIMETAKEN_TYPE = "LONG";
   }

}
