/*
 * Stamps LASTCONFIGMODTIME and LASTDDLMODTIME on one database, using a MySQL-style multi-table
 * update. The stamp applies when an active relation names any of the given tables as parent or
 * child. ARGS lists the three placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBCONFMODFORRELTABLE 
{
   /**
    * TABLE_IDS is bound twice, once for each side of the relation, so one array feeds both IN
    * lists. The db.ID term limits the update to the given database. With tables 1,2,3, a relation
    * whose parent is 2 or whose child is 3 matches.
    */
   public static final String TEMPLATE_QUERY = "update  ZDBDatabase db  inner join ZDBDBObject dbobj on dbobj.DBID=db.ID inner join ZDBTable zt on zt.OBJID=dbobj.ID inner join ZDBTableRelInfo rp on (rp.PARENT_TABLE = zt.ID or rp.CHILD_TABLE = zt.ID) and rp.STATUS = 1 set db.LASTCONFIGMODTIME=${MODTIME:LONG},db.LASTDDLMODTIME=${MODTIME:LONG} where (rp.PARENT_TABLE IN (${TABLE_IDS:NUMBER_ARRAY}) or rp.CHILD_TABLE IN(${TABLE_IDS:NUMBER_ARRAY})) and db.ID=${DBID:LONG}";
   public static final String QUERY_NAME = "ZDBDBConfModForRelTable";
   public static final String DUMMY_QUERY = "update  ZDBDatabase db  inner join ZDBDBObject dbobj on dbobj.DBID=db.ID inner join ZDBTable zt on zt.OBJID=dbobj.ID inner join ZDBTableRelInfo rp on (rp.PARENT_TABLE = zt.ID or rp.CHILD_TABLE = zt.ID) and rp.STATUS = 1 set db.LASTCONFIGMODTIME=1,db.LASTDDLMODTIME=1 where (rp.PARENT_TABLE IN (1,2,3) or rp.CHILD_TABLE IN(1,2,3)) and db.ID=1";
   
   public static class ARGS
   {
      public static final String TABLE_IDS = "TABLE_IDS";
      public static final String TABLE_IDS_TYPE = "NUMBER_ARRAY";
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
      public static final String MODTIME = "MODTIME";
      public static final String MODTIME_TYPE = "LONG";
   }
}
