/*
 * Sets the STATUS flag of several ZDBUserList entries of one owner at once.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGESTATUSINUSERLIST
{

   public static final String QUERY_NAME       = "ZDBChangeStatusInUserList" ;

   /**
    * Only rows of OWNER_ZUID whose USER_ZUID is in USERS_LIST change, and all get the same BOOLEAN
    * STATUS.
    */
   public static final String TEMPLATE_QUERY   = "UPDATE ZDBUserList set STATUS=${STATUS:BOOLEAN} where OWNER_ZUID = ${OWNER_ZUID:LONG} and USER_ZUID IN (${USERS_LIST:OBJECT_ARRAY})" ;

   /**
    * In the sample a BOOLEAN becomes true and an OBJECT_ARRAY becomes the quoted list "1","2","3".
    */
   public static final String DUMMY_QUERY      = "UPDATE ZDBUserList set STATUS=true where OWNER_ZUID = 1 and USER_ZUID IN (\"1\",\"2\",\"3\")" ;

   public static class ARGS
   {
      public static final String STATUS = "STATUS";
      public static final String STATUS_TYPE = "BOOLEAN";
      public static final String OWNER_ZUID = "OWNER_ZUID";
      public static final String OWNER_ZUID_TYPE = "LONG";
      public static final String USERS_LIST = "USERS_LIST";
      public static final String USERS_LIST_TYPE = "OBJECT_ARRAY";
   }

}
