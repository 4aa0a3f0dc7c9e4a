/*
 * Moves one column to a new position by writing VIEWINDEX on its ZDBViewColumn row, joined through
 * FROM to ZDBColumn and ZDBDBObject.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGECOLUMNSTATUSZDBVIEWCOLUMN_PGSQL
{

   public static final String QUERY_NAME       = "ZDBChangeColumnStatusZDBViewColumn_pgsql" ;

   /**
    * The target row is chosen by COLUMNID alone and is updated only when a ZDBColumn row with that
    * id and a ZDBDBObject row with PARENTVIEWID both exist; the view index itself is taken as
    * given.
    */
   public static final String TEMPLATE_QUERY   = "update ZDBViewColumn set VIEWINDEX = ${VIEWINDEX:LONG} from ZDBColumn, ZDBDBObject where ZDBDBObject.ID = ${PARENTVIEWID:LONG} and ZDBViewColumn.COLUMNID = ${COLIDS:LONG} and ZDBColumn.ID = ${COLIDS:LONG}" ;

   public static final String DUMMY_QUERY      = "update ZDBViewColumn set VIEWINDEX = 1 from ZDBColumn, ZDBDBObject where ZDBDBObject.ID = 1 and ZDBViewColumn.COLUMNID = 1 and ZDBColumn.ID = 1" ;

   public static class ARGS
   {
      public static final String PARENTVIEWID = "PARENTVIEWID";
      public static final String PARENTVIEWID_TYPE = "LONG";
      public static final String VIEWINDEX = "VIEWINDEX";
      public static final String VIEWINDEX_TYPE = "LONG";
      public static final String COLIDS = "COLIDS";
      public static final String COLIDS_TYPE = "LONG";
   }

}
