/*
 * Finds the INSTANCE_ID of each ZR_Default_Task_Input row whose VARIABLE_NAME and VARIABLE_VALUE
 * match the given strings; no rows means no match.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKBACKUPSCHEDULEFORDB
{

   public static final String QUERY_NAME       = "ZDBCheckBackupScheduleForDB" ;

   /**
    * Both arguments sit inside quotes already in the template, so they are compared as text.
    */
   public static final String TEMPLATE_QUERY   = "select INSTANCE_ID from ZR_Default_Task_Input where VARIABLE_NAME='${VARIABLE_NAME:STRING}' and VARIABLE_VALUE='${VARIABLE_VALUE:STRING}'" ;

   public static final String DUMMY_QUERY      = "select INSTANCE_ID from ZR_Default_Task_Input where VARIABLE_NAME='STRING_VARIABLE_NAME' and VARIABLE_VALUE='STRING_VARIABLE_VALUE'" ;

   public static class ARGS
   {
      public static final String VARIABLE_VALUE = "VARIABLE_VALUE";
      public static final String VARIABLE_VALUE_TYPE = "STRING";
      public static final String VARIABLE_NAME = "VARIABLE_NAME";
      public static final String VARIABLE_NAME_TYPE = "STRING";
   }

   /**
    * INSTANCE_ID is column 0 of each result row, also readable by the key below.
    */
   public static final int INSTANCE_ID = 0; 

   public static final String  INSTANCE_ID_KEY = "INSTANCE_ID" ;

}
