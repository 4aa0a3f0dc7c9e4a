/*
 * Deletes one add-on plan of one user from ZDBUserAddOns; a row goes only when both USER_ZUID and
 * ADDONPLANID match.
 */
package com.zoho.reports.sql.constants;

public class ZDBCANCELUSERADDONS
{

   public static final String QUERY_NAME       = "ZDBCancelUserAddOns" ;

   /**
    * The ZUID argument fills the USER_ZUID test, so a user with several add-ons keeps the others.
    */
   public static final String TEMPLATE_QUERY   = "DELETE FROM ZDBUserAddOns WHERE USER_ZUID=${ZUID:LONG} AND ADDONPLANID=${ADDONPLANID:LONG}" ;

   public static final String DUMMY_QUERY      = "DELETE FROM ZDBUserAddOns WHERE USER_ZUID=1 AND ADDONPLANID=1" ;

   public static class ARGS
   {
      public static final String ADDONPLANID = "ADDONPLANID";
      public static final String ADDONPLANID_TYPE = "LONG";
      public static final String ZUID = "ZUID";
      public static final String ZUID_TYPE = "LONG";
   }

}
