/*
 * Uses a MySQL-style join update on each listed object: it stamps the object's LASTMODIFIEDTIME
 * and LASTDATAMODTIME and records the modifying user. In the same statement it also stamps
 * LASTDATAMODTIME on the object's owning database.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTDATAMODIFIEDINFO 
{
   /**
    * When several listed objects share one database, each join match writes the same MODTIME to
    * that database row, so the row ends with that single value.
    */
   public static final String TEMPLATE_QUERY = "update ZDBDBObject obj inner join ZDBDatabase zdb on zdb.ID=obj.DBID set  obj.LASTMODIFIEDTIME=${MODTIME:LONG},zdb.LASTDATAMODTIME=${MODTIME:LONG}, obj.LASTDATAMODTIME=${MODTIME:LONG},obj.MODIFIEDBY_ZUID=${MOD_ZUID:LONG}  where obj.ID in (${OBJID:NUMBER_ARRAY})";
   public static final String QUERY_NAME = "ZDBDBObjectDataModifiedInfo";
   public static final String DUMMY_QUERY = "update ZDBDBObject obj inner join ZDBDatabase zdb on zdb.ID=obj.DBID set  obj.LASTMODIFIEDTIME=1,zdb.LASTDATAMODTIME=1, obj.LASTDATAMODTIME=1,obj.MODIFIEDBY_ZUID=1  where obj.ID in (1,2,3)";
   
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
