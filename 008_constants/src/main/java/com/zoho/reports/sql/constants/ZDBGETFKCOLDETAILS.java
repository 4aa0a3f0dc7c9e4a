/*
 * Defines a query that finds the module identifier and column display name of each matching
 * column, for one connector database info id and one connector field name. It walks from the
 * connector module to its object, table, column details, connector column details and column. Only
 * rows whose object and column both have a nonzero STATUS are kept.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFKCOLDETAILS
{
        public static final String QUERY_NAME = "ZDBGetFKColDetails";
        /**
         * FIELDNAME is substituted between single quotes, so the caller passes the bare text. In
         * DUMMY_QUERY a STRING placeholder becomes STRING_ followed by its name.
         */
        public static final String TEMPLATE_QUERY = "select sfms.MODULEIDENTIFIER,cd.DISPLAY_NAME from ConnectorModuleInfo sfms" +
											" inner join ZDBDBObject zo  on zo.ID = sfms.OBJID" +
											" inner join ZDBTable zt on zt.OBJID = zo.ID" +
    										" inner join ColumnDetails cd on cd.TABLE_ID = zt.ID" +
    										" inner join ConnColDetails scd on scd.COLUMNID =  cd.COLUMN_ID" +
                                               " inner join ZDBColumn zc on zc.ID = cd.COLUMN_ID" +
											" where scd.FieldName = '${FIELDNAME:STRING}' and sfms.CONNDBINFOID = ${CONNDBINFOID:LONG}" +
                                               " and zo.STATUS != 0 and zc.STATUS != 0";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String FIELDNAME = "FIELDNAME";
        public static final String FIELDNAME_TYPE = "STRING";
      }

	  public static final String DUMMY_QUERY = "select sfms.MODULEIDENTIFIER,cd.DISPLAY_NAME from ConnectorModuleInfo sfms" +
											" inner join ZDBDBObject zo  on zo.ID = sfms.OBJID" +
											" inner join ZDBTable zt on zt.OBJID = zo.ID" +
    										" inner join ColumnDetails cd on cd.TABLE_ID = zt.ID" +
    										" inner join ConnColDetails scd on scd.COLUMNID =  cd.COLUMN_ID" +
                                               " inner join ZDBColumn zc on zc.ID = cd.COLUMN_ID" +
											" where scd.FieldName = 'STRING_FIELDNAME' and sfms.CONNDBINFOID = 1" +
                                               " and zo.STATUS != 0 and zc.STATUS != 0";
      /**
       * Keys join the table alias and the column with an underscore, so cd.DISPLAY_NAME gives
       * cd_DISPLAY_NAME at index 1.
       */
      public static final int sfms_MODULEIDENTIFIER = 0;
       public static final String sfms_MODULEIDENTIFIER_KEY = "sfms_MODULEIDENTIFIER";
        public static final int cd_DISPLAY_NAME = 1;
       public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
}
