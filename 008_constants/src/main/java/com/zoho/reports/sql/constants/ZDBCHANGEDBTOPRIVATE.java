/*
 * Makes a database neither public nor listed by clearing ISPUBLIC and ISLISTED together.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGEDBTOPRIVATE
{

   public static final String QUERY_NAME       = "ZDBChangeDBToPrivate" ;

   /**
    * Only a row with STATUS 1 is touched; any other status leaves both flags as they are.
    */
   public static final String TEMPLATE_QUERY   = "UPDATE ZDBDatabase set ISPUBLIC = false,ISLISTED = false where ID = ${DBID:LONG} and STATUS = 1" ;

   public static final String DUMMY_QUERY      = "UPDATE ZDBDatabase set ISPUBLIC = false,ISLISTED = false where ID = 1 and STATUS = 1" ;

   public static class ARGS
   {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
   }

}
