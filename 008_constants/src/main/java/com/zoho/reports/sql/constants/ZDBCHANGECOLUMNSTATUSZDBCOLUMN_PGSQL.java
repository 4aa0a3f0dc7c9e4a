/*
 * Sets STATUS to 1 on one ZDBColumn row, using an UPDATE with a FROM join so the row changes only
 * when matching ZDBDBObject and ZDBViewColumn rows exist.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGECOLUMNSTATUSZDBCOLUMN_PGSQL
{

   public static final String QUERY_NAME       = "ZDBChangeColumnStatusZDBColumn_pgsql" ;

   /**
    * COLIDS fills both column-id tests with one value; the STATUS value is fixed at 1 rather than
    * bound.
    */
   public static final String TEMPLATE_QUERY   = "update ZDBColumn set STATUS = 1 from ZDBDBObject,  ZDBViewColumn where ZDBDBObject.ID = ${PARENTVIEWID:LONG} and ZDBViewColumn.COLUMNID = ${COLIDS:LONG} and ZDBColumn.ID = ${COLIDS:LONG}" ;

   public static final String DUMMY_QUERY      = "update ZDBColumn set STATUS = 1 from ZDBDBObject,  ZDBViewColumn where ZDBDBObject.ID = 1 and ZDBViewColumn.COLUMNID = 1 and ZDBColumn.ID = 1" ;

   public static class ARGS
   {
      public static final String PARENTVIEWID = "PARENTVIEWID";
      public static final String PARENTVIEWID_TYPE = "LONG";
      public static final String COLIDS = "COLIDS";
      public static final String COLIDS_TYPE = "LONG";
   }

}
