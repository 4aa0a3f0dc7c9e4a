/*
 * Sets the ISFEATURED flag of one database to a bound boolean. The WHERE clause has no STATUS
 * filter, so the flag is written whatever the row's status.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBFEATURED 
{
   public static final String TEMPLATE_QUERY = "update ZDBDatabase set ISFEATURED=${VALUE:BOOLEAN} where ID=${DBID:LONG}";
   public static final String QUERY_NAME = "ZDBDBFeatured";
   public static final String DUMMY_QUERY = "update ZDBDatabase set ISFEATURED=true where ID=1";
   
   public static class ARGS
   {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
      public static final String VALUE = "VALUE";
      public static final String VALUE_TYPE = "BOOLEAN";
   }
}
