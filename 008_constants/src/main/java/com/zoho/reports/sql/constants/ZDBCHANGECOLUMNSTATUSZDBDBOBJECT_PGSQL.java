/*
 * Stamps LASTDESIGNMODTIME and LASTCONFIGMODTIME on one ZDBDBObject row with the MODIFIED value,
 * guarded by a FROM join on the column and view-column rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGECOLUMNSTATUSZDBDBOBJECT_PGSQL
{

   public static final String QUERY_NAME       = "ZDBChangeColumnStatusZDBDBObject_pgsql" ;

   /**
    * Nothing changes unless ZDBColumn and ZDBViewColumn both hold a row for COLIDS; with COLIDS 5
    * and PARENTVIEWID 9, object 9 is stamped only if column 5 exists in both tables.
    */
   public static final String TEMPLATE_QUERY   = "update  ZDBDBObject set LASTDESIGNMODTIME = ${MODIFIED:LONG},LASTCONFIGMODTIME = ${MODIFIED:LONG} from ZDBColumn, ZDBViewColumn where ZDBDBObject.ID = ${PARENTVIEWID:LONG} and ZDBViewColumn.COLUMNID = ${COLIDS:LONG} and ZDBColumn.ID = ${COLIDS:LONG}" ;

   public static final String DUMMY_QUERY      = "update  ZDBDBObject set LASTDESIGNMODTIME = 1,LASTCONFIGMODTIME = 1 from ZDBColumn, ZDBViewColumn where ZDBDBObject.ID = 1 and ZDBViewColumn.COLUMNID = 1 and ZDBColumn.ID = 1" ;

   public static class ARGS
   {
      public static final String PARENTVIEWID = "PARENTVIEWID";
      public static final String PARENTVIEWID_TYPE = "LONG";
      public static final String COLIDS = "COLIDS";
      public static final String COLIDS_TYPE = "LONG";
      public static final String MODIFIED = "MODIFIED";
      public static final String MODIFIED_TYPE = "LONG";
   }

}
