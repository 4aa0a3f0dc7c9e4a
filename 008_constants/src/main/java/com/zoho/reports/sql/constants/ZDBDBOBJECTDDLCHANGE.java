/*
 * Stamps LASTDDLMODTIME on one object, and both LASTDDLMODTIME and LASTDATAMODTIME on its owning
 * database, all with one time. Unlike the object updates that take an array, it binds a single
 * LONG ID and records no user.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTDDLCHANGE 
{
   public static final String TEMPLATE_QUERY="update ZDBDBObject obj inner join ZDBDatabase zdb on zdb.ID=obj.DBID set  zdb.LASTDDLMODTIME=${MODTIME:LONG},zdb.LASTDATAMODTIME=${MODTIME:LONG}, obj.LASTDDLMODTIME=${MODTIME:LONG} where obj.ID = ${OBJID:LONG}";
   public static final String QUERY_NAME="ZDBDBObjectDDLChange";
   public static final String DUMMY_QUERY="update ZDBDBObject obj inner join ZDBDatabase zdb on zdb.ID=obj.DBID set  zdb.LASTDDLMODTIME=1,zdb.LASTDATAMODTIME=1, obj.LASTDDLMODTIME=1 where obj.ID = 1";
   
   public static class ARGS
   {
      public static final String OBJID = "OBJID";
      public static final String OBJID_TYPE = "LONG";
      public static final String MODTIME = "MODTIME";
      public static final String MODTIME_TYPE = "LONG";
   }
}
