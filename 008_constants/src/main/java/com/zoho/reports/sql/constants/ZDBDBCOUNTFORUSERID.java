/*
 * Returns the ID of each active database owned by one user and created by any of the listed
 * services. The result has one row per database rather than a count column.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBCOUNTFORUSERID 
{
   public static final String TEMPLATE_QUERY = "SELECT ID FROM ZDBDatabase zd WHERE zd.STATUS=1 AND zd.OWNER_ZUID = ${OWNER_ZUID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
   public static final String QUERY_NAME = "ZDBDBCountForUserID";
   /**
    * This sample fills the OBJECT_ARRAY with quoted strings, while the NUMBER_ARRAY samples use
    * bare numbers.
    */
   public static final String DUMMY_QUERY = "SELECT ID FROM ZDBDatabase zd WHERE zd.STATUS=1 AND zd.OWNER_ZUID = 1 AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";
   public static final String ID_KEY = "ID";
   public static final int ID = 0;
   
   public static class ARGS
   {
      public static final String OWNER_ZUID = "OWNER_ZUID";
      public static final String OWNER_ZUID_TYPE = "LONG";
      public static final String CREATEDSERVICE = "CREATEDSERVICE";
      public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
   }
}
