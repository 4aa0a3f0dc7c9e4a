/*
 * Lists the active databases of one user that were created by the given services. The list is
 * narrowed further by a criteria fragment that is spliced into the WHERE clause as SQL text.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBLIST 
{
   /**
    * Positions 1 and 5 return the constant false in every row, and their keys use generated
    * false_JAVA_KEY names, with a suffix on the second. DOMAINCRITERIA is placed as SQL text, not
    * bound as a value. The sample fills it with 1=1, which matches every row. The columns come
    * back as NAME 0, false 1, DESCRIPTION 2, ID 3, CREATEDTIME 4 and false 5.
    */
   public static final String TEMPLATE_QUERY = "select NAME, false,DESCRIPTION,ID,CREATEDTIME, false from ZDBDatabase where OWNER_ZUID=${OWNER_ZUID:LONG} and STATUS = 1 and CREATEDBYSERVICE IN (${CREATEDBY_SERVICES:OBJECT_ARRAY}) and ${DOMAINCRITERIA:UNVALIDATED_CRITERIA}";
   public static final String QUERY_NAME = "ZDBDBList";
   public static final String DUMMY_QUERY = "select NAME, false,DESCRIPTION,ID,CREATEDTIME, false from ZDBDatabase where OWNER_ZUID=1 and STATUS = 1 and CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") and 1=1";
   public static final String NAME_KEY = "NAME";
   public static final String false_JAVA_KEY_KEY = "false_JAVA_KEY";
   public static final String DESCRIPTION_KEY = "DESCRIPTION";
   public static final String ID_KEY = "ID";
   public static final String CREATEDTIME_KEY = "CREATEDTIME";
   public static final String false_JAVA_KEY_3_KEY = "false_JAVA_KEY_3";
   public static final int NAME = 0;
   public static final int false_JAVA_KEY = 1;
   public static final int DESCRIPTION = 2;
   public static final int ID = 3;
   public static final int CREATEDTIME = 4;
   public static final int false_JAVA_KEY_3 = 5;
   
   public static class ARGS
   {
      public static final String DOMAINCRITERIA = "DOMAINCRITERIA";
      public static final String DOMAINCRITERIA_TYPE = "STRING";
      public static final String OWNER_ZUID = "OWNER_ZUID";
      public static final String OWNER_ZUID_TYPE = "LONG";
      public static final String CREATEDBY_SERVICES = "CREATEDBY_SERVICES";
      public static final String CREATEDBY_SERVICES_TYPE = "OBJECT_ARRAY";
   }
}
