/*
 * Stamps LASTMODIFIEDTIME and LASTCONFIGMODTIME on every listed ZDBDBObject row with one shared
 * time, and records the modifying user. Unlike ZDBDBOBJECTDATAMODIFIEDINFO, it leaves the owning
 * ZDBDatabase row and LASTDATAMODTIME unchanged.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTCONFIGMODIFIEDINFO 
{
   public static final String TEMPLATE_QUERY = "update ZDBDBObject set  LASTMODIFIEDTIME=${MODTIME:LONG}, LASTCONFIGMODTIME=${MODTIME:LONG},MODIFIEDBY_ZUID=${MOD_ZUID:LONG}  where ID in (${OBJID:NUMBER_ARRAY})";
   public static final String QUERY_NAME = "ZDBDBObjectConfigModifiedInfo";
   public static final String DUMMY_QUERY = "update ZDBDBObject set  LASTMODIFIEDTIME=1, LASTCONFIGMODTIME=1,MODIFIEDBY_ZUID=1  where ID in (1,2,3)";
   
   public static class ARGS
   {
      public static final String MOD_ZUID = "MOD_ZUID";
      public static final String MOD_ZUID_TYPE = "LONG";
      public static final String OBJID = "OBJID";
      public static final String OBJID_TYPE = "NUMBER_ARRAY";
      public static final String MODTIME = "MODTIME";
      public static final String MODTIME_TYPE = "LONG";
   }
}
