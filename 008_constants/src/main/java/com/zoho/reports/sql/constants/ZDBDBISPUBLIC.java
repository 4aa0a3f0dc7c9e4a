/*
 * Returns ID and ISPUBLIC for each listed database ID that the given user owns. An ID that is
 * absent or owned by someone else gives no row, so the result can be shorter than the input list.
 * There is no STATUS filter.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBISPUBLIC 
{
   public static final String TEMPLATE_QUERY = "select ID,ISPUBLIC from ZDBDatabase where OWNER_ZUID=${OWNER_ZUID:LONG} and ID IN (${ID:NUMBER_ARRAY})";
   public static final String QUERY_NAME = "ZDBDbIsPublic";
   public static final String DUMMY_QUERY = "select ID,ISPUBLIC from ZDBDatabase where OWNER_ZUID=1 and ID IN (1,2,3)";
   public static final String ID_KEY = "ID";
   public static final String ISPUBLIC_KEY = "ISPUBLIC";
   public static final int ID = 0;
   public static final int ISPUBLIC = 1;
   
   public static class ARGS
   {
      public static final String OWNER_ZUID = "OWNER_ZUID";
      public static final String OWNER_ZUID_TYPE = "LONG";
      public static final String ID = "ID";
      public static final String ID_TYPE = "NUMBER_ARRAY";
   }
}
