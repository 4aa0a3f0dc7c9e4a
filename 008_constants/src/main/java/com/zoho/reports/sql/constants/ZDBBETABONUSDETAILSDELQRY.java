/*
 * Deletes every ZDBBetaBonusDetails row of one user; the value bound under the key OWNER_ZUID is
 * matched against the USER_ZUID column, so callers must use that key.
 */
package com.zoho.reports.sql.constants;

public class ZDBBETABONUSDETAILSDELQRY
{

   public static final String QUERY_NAME       = "ZDBBetaBonusDetailsDelQry" ;

   public static final String TEMPLATE_QUERY   = "Delete From ZDBBetaBonusDetails where USER_ZUID=${OWNER_ZUID:LONG}" ;

   public static final String DUMMY_QUERY      = "Delete From ZDBBetaBonusDetails where USER_ZUID=1" ;

   public static class ARGS
   {
      public static final String OWNER_ZUID = "OWNER_ZUID";
      public static final String OWNER_ZUID_TYPE = "LONG";
   }

}
