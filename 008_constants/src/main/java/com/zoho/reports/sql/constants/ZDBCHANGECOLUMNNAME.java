/*
 * Gives a set of columns one new display name and records the change time on the owning view, all
 * in a single multi-table update over ColumnDetails and ZDBDBObject.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGECOLUMNNAME
{

   public static final String QUERY_NAME       = "ZDBChangeColumnName" ;

   /**
    * The two tables are filtered separately, not joined on a key: every COLUMN_ID in COLIDS gets
    * the same COLNAME, and MODIFIED fills both LASTDESIGNMODTIME and LASTCONFIGMODTIME of the
    * object matching PARENTVIEWID and DBID. If no object matches both, the joined set is empty and
    * no column is renamed.
    */
   public static final String TEMPLATE_QUERY   = "update ColumnDetails, ZDBDBObject set ColumnDetails.DISPLAY_NAME = '${COLNAME:STRING}', ZDBDBObject.LASTDESIGNMODTIME = ${MODIFIED:LONG},ZDBDBObject.LASTCONFIGMODTIME = ${MODIFIED:LONG} where ColumnDetails.COLUMN_ID in (${COLIDS:NUMBER_ARRAY}) and ZDBDBObject.ID = ${PARENTVIEWID:LONG} and ZDBDBObject.DBID = ${DBID:LONG}" ;

   /**
    * A NUMBER_ARRAY placeholder is shown as 1,2,3 in the sample.
    */
   public static final String DUMMY_QUERY      = "update ColumnDetails, ZDBDBObject set ColumnDetails.DISPLAY_NAME = 'STRING_COLNAME', ZDBDBObject.LASTDESIGNMODTIME = 1,ZDBDBObject.LASTCONFIGMODTIME = 1 where ColumnDetails.COLUMN_ID in (1,2,3) and ZDBDBObject.ID = 1 and ZDBDBObject.DBID = 1" ;

   public static class ARGS
   {
      public static final String PARENTVIEWID = "PARENTVIEWID";
      public static final String PARENTVIEWID_TYPE = "LONG";
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
      public static final String COLNAME = "COLNAME";
      public static final String COLNAME_TYPE = "STRING";
      public static final String COLIDS = "COLIDS";
      public static final String COLIDS_TYPE = "NUMBER_ARRAY";
      public static final String MODIFIED = "MODIFIED";
      public static final String MODIFIED_TYPE = "LONG";
   }

}
