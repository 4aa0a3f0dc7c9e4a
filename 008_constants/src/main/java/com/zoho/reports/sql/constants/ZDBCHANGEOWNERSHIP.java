/*
 * Gives a set of ZDBDBObject rows a new owner and stamps their LASTCONFIGMODTIME with MODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGEOWNERSHIP
{

   public static final String QUERY_NAME       = "ZDBChangeOwnership" ;

   /**
    * OBJID is a NUMBER_ARRAY written into the IN list, so every listed id gets the same OWNER_ZUID
    * and time; the sample shows it as 1,2,3.
    */
   public static final String TEMPLATE_QUERY   = "update ZDBDBObject dbobj  set LASTCONFIGMODTIME=${MODTIME:LONG},            OWNER_ZUID=${OWNER_ZUID:LONG} where dbobj.ID IN (${OBJID:NUMBER_ARRAY})" ;

   public static final String DUMMY_QUERY      = "update ZDBDBObject dbobj  set LASTCONFIGMODTIME=1,            OWNER_ZUID=1 where dbobj.ID IN (1,2,3)" ;

   public static class ARGS
   {
      public static final String OWNER_ZUID = "OWNER_ZUID";
      public static final String OWNER_ZUID_TYPE = "LONG";
      public static final String OBJID = "OBJID";
      public static final String OBJID_TYPE = "NUMBER_ARRAY";
      public static final String MODTIME = "MODTIME";
      public static final String MODTIME_TYPE = "LONG";
   }

}
