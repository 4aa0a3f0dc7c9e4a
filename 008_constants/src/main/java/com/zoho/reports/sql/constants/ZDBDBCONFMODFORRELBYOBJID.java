/*
 * Stamps both LASTCONFIGMODTIME and LASTDDLMODTIME on each database that owns one of the given
 * objects. A database is stamped only when that object's table is the parent or child in a
 * relation with STATUS = 1. ARGS lists the two placeholders the statement binds.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBCONFMODFORRELBYOBJID 
{
   /**
    * The inner joins act as a filter. An object whose table has no active relation row drops out,
    * and its database keeps its old times.
    */
   public static final String TEMPLATE_QUERY = "update  ZDBDatabase db  inner join ZDBDBObject dbobj on dbobj.DBID=db.ID inner join ZDBTable zt on zt.OBJID=dbobj.ID inner join ZDBTableRelInfo rp on (rp.PARENT_TABLE = zt.ID or rp.CHILD_TABLE = zt.ID)  and rp.STATUS = 1 set db.LASTCONFIGMODTIME=${MODTIME:LONG},db.LASTDDLMODTIME=${MODTIME:LONG}  where dbobj.ID in (${OBJIDS:NUMBER_ARRAY})";
   public static final String QUERY_NAME = "ZDBDBConfModForRelByOBJID";
   public static final String DUMMY_QUERY = "update  ZDBDatabase db  inner join ZDBDBObject dbobj on dbobj.DBID=db.ID inner join ZDBTable zt on zt.OBJID=dbobj.ID inner join ZDBTableRelInfo rp on (rp.PARENT_TABLE = zt.ID or rp.CHILD_TABLE = zt.ID)  and rp.STATUS = 1 set db.LASTCONFIGMODTIME=1,db.LASTDDLMODTIME=1  where dbobj.ID in (1,2,3)";
   
   public static class ARGS
   {
      public static final String OBJIDS = "OBJIDS";
      public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
      public static final String MODTIME = "MODTIME";
      public static final String MODTIME_TYPE = "LONG";
   }
}
