/*
 * Names a query that reads the fiscal month and year format stored for one database, echoing its
 * DBID as the first column.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFISCALDETAILS
{
        public static final String QUERY_NAME = "ZDBGetFiscalDetails";
        public static final String TEMPLATE_QUERY = "select DBID,FISCALMONTH,YEAR_FORMAT from ZDBFiscalYear where DBID=${DBID:LONG};";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "select DBID,FISCALMONTH,YEAR_FORMAT from ZDBFiscalYear where DBID=1;";
      /**
       * This int DBID is the result column index and is distinct from ARGS.DBID, the placeholder
       * name; both can use the name because ARGS is a nested class.
       */
      public static final int DBID = 0;
       public static final String DBID_KEY = "DBID";
        public static final int FISCALMONTH = 1;
       public static final String FISCALMONTH_KEY = "FISCALMONTH";
        public static final int YEAR_FORMAT = 2;
       public static final String YEAR_FORMAT_KEY = "YEAR_FORMAT";
}
