/*
 * Marks one column with STATUS 1, moves it to a new view index, stamps the parent view's design
 * and config times and sets FLAGFORCHECKINGTABLEENCRYPTION on its table, all in one four-table
 * update. The three _PGSQL files in this package write the ZDBColumn, ZDBDBObject and
 * ZDBViewColumn parts as separate statements.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGECOLUMNSTATUS
{

   public static final String QUERY_NAME       = "ZDBChangeColumnStatus" ;

   /**
    * COLIDS and PARENTVIEWID each appear twice and get the same value at both places, so COLIDS 5
    * ties both ZDBViewColumn.COLUMNID and ZDBColumn.ID to 5; MODIFIED fills both timestamps.
    */
   public static final String TEMPLATE_QUERY   = "update ZDBColumn, ZDBDBObject, ZDBViewColumn, ZDBTable set ZDBColumn.STATUS = 1,ZDBDBObject.LASTDESIGNMODTIME = ${MODIFIED:LONG},ZDBDBObject.LASTCONFIGMODTIME = ${MODIFIED:LONG}, ZDBViewColumn.VIEWINDEX = ${VIEWINDEX:LONG}, ZDBTable.FLAGFORCHECKINGTABLEENCRYPTION = true where ZDBDBObject.ID = ${PARENTVIEWID:LONG} and ZDBViewColumn.COLUMNID = ${COLIDS:LONG} and ZDBColumn.ID = ${COLIDS:LONG} and ZDBTable.OBJID = ${PARENTVIEWID:LONG}" ;

   public static final String DUMMY_QUERY      = "update ZDBColumn, ZDBDBObject, ZDBViewColumn, ZDBTable set ZDBColumn.STATUS = 1,ZDBDBObject.LASTDESIGNMODTIME = 1,ZDBDBObject.LASTCONFIGMODTIME = 1, ZDBViewColumn.VIEWINDEX = 1, ZDBTable.FLAGFORCHECKINGTABLEENCRYPTION = true where ZDBDBObject.ID = 1 and ZDBViewColumn.COLUMNID = 1 and ZDBColumn.ID = 1 and ZDBTable.OBJID = 1" ;

   public static class ARGS
   {
      public static final String PARENTVIEWID = "PARENTVIEWID";
      public static final String PARENTVIEWID_TYPE = "LONG";
      public static final String VIEWINDEX = "VIEWINDEX";
      public static final String VIEWINDEX_TYPE = "LONG";
      public static final String COLIDS = "COLIDS";
      public static final String COLIDS_TYPE = "LONG";
      public static final String MODIFIED = "MODIFIED";
      public static final String MODIFIED_TYPE = "LONG";
   }

}
