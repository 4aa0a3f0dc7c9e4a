/*
 * Gives the PostgreSQL form of the related-table stamp in ZDBDBCONFMODFORRELTABLE. It keeps the
 * same conditions but is written as UPDATE ... FROM, with every join condition moved into WHERE.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBCONFMODFORRELTABLE_PGSQL 
{
   /**
    * PostgreSQL has no multi-table UPDATE with joins. So ZDBDatabase is the single target and the
    * other three tables follow FROM. The SET columns are unqualified because PostgreSQL does not
    * accept a table name on SET targets. Each join condition of the MySQL form reappears here as a
    * WHERE term.
    */
   public static final String TEMPLATE_QUERY = "update  ZDBDatabase set LASTCONFIGMODTIME=${MODTIME:LONG},LASTDDLMODTIME=${MODTIME:LONG} From ZDBDBObject, ZDBTable, ZDBTableRelInfo where ZDBDBObject.DBID=ZDBDatabase.ID  and ZDBTableRelInfo.STATUS = 1 and ZDBTable.OBJID=ZDBDBObject.ID and (ZDBTableRelInfo.PARENT_TABLE = ZDBTable.ID or ZDBTableRelInfo.CHILD_TABLE = ZDBTable.ID) and  (ZDBTableRelInfo.PARENT_TABLE IN (${TABLE_IDS:NUMBER_ARRAY}) or ZDBTableRelInfo.CHILD_TABLE IN(${TABLE_IDS:NUMBER_ARRAY})) and ZDBDatabase.ID=${DBID:LONG}";
   public static final String QUERY_NAME = "ZDBDBConfModForRelTable_pgsql";
   public static final String DUMMY_QUERY = "update  ZDBDatabase set LASTCONFIGMODTIME=1,LASTDDLMODTIME=1 From ZDBDBObject, ZDBTable, ZDBTableRelInfo where ZDBDBObject.DBID=ZDBDatabase.ID  and ZDBTableRelInfo.STATUS = 1 and ZDBTable.OBJID=ZDBDBObject.ID and (ZDBTableRelInfo.PARENT_TABLE = ZDBTable.ID or ZDBTableRelInfo.CHILD_TABLE = ZDBTable.ID) and  (ZDBTableRelInfo.PARENT_TABLE IN (1,2,3) or ZDBTableRelInfo.CHILD_TABLE IN(1,2,3)) and ZDBDatabase.ID=1";
   
   /**
    * The argument names and types match ZDBDBCONFMODFORRELTABLE.ARGS, so either variant can be
    * bound with the same values.
    */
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
