/*
 * Flips the DATA_LIMIT_EXCEEDED flag of one ZDBQueryTable row and records the change time on the
 * matching ZDBDBObject row in a single joined update.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGEDATA_LIMIT_EXCEEDEDVAL
{

   public static final String QUERY_NAME       = "ZDBChangeData_Limit_ExceededVal" ;

   /**
    * No new flag value is passed: the negation turns true into false and false into true, so
    * running it twice restores the flag. Without a ZDBDBObject row of the same ID nothing changes.
    */
   public static final String TEMPLATE_QUERY   = "Update ZDBQueryTable zqt inner join ZDBDBObject zdbo on zqt.ID=zdbo.ID set zqt.DATA_LIMIT_EXCEEDED=(!zqt.DATA_LIMIT_EXCEEDED),zdbo.LASTCONFIGMODTIME=${LASTCONFIGMODTIME:LONG} where zqt.ID=${OBJID:LONG}" ;

   public static final String DUMMY_QUERY      = "Update ZDBQueryTable zqt inner join ZDBDBObject zdbo on zqt.ID=zdbo.ID set zqt.DATA_LIMIT_EXCEEDED=(!zqt.DATA_LIMIT_EXCEEDED),zdbo.LASTCONFIGMODTIME=1 where zqt.ID=1" ;

   public static class ARGS
   {
      public static final String OBJID = "OBJID";
      public static final String OBJID_TYPE = "LONG";
      public static final String LASTCONFIGMODTIME = "LASTCONFIGMODTIME";
      public static final String LASTCONFIGMODTIME_TYPE = "LONG";
   }

}
