/*
 * Defines a MySQL-style upsert that records one named variable, with its type and value, for a
 * task instance in ZR_Default_Task_Input.
 */
package com.zoho.reports.sql.constants;

public class M118INSERTDEFAULTTASKINPUT { 
  public static final String QUERY_NAME = "M118InsertDefaultTaskInput";

  /**
   * When the new row clashes with an existing unique key, on duplicate key update runs instead of
   * the insert. values(VARIABLE_VALUE) and values(VARIABLE_TYPE) then copy the incoming value and
   * type over the stored ones, while INSTANCE_ID and VARIABLE_NAME keep their stored values.
   */
  public static final String TEMPLATE_QUERY = "Insert into ZR_Default_Task_Input(INSTANCE_ID,VARIABLE_NAME,VARIABLE_TYPE,VARIABLE_VALUE) values  (${INSTANCE_ID:LONG},'${VARIABLE_NAME:STRING}','${VARIABLE_TYPE:STRING}','${VARIABLE_VALUE:STRING}')  on duplicate key update VARIABLE_VALUE=values(VARIABLE_VALUE), VARIABLE_TYPE=values(VARIABLE_TYPE)";

  /**
   * This is the same upsert with sample values, using instance id 1.
   */
  public static final String DUMMY_QUERY = "Insert into ZR_Default_Task_Input(INSTANCE_ID,VARIABLE_NAME,VARIABLE_TYPE,VARIABLE_VALUE) values  (1,'STRING_VARIABLE_NAME','STRING_VARIABLE_TYPE','STRING_VARIABLE_VALUE')  on duplicate key update VARIABLE_VALUE=values(VARIABLE_VALUE), VARIABLE_TYPE=values(VARIABLE_TYPE)";

  public static class ARGS {
    public static final String VARIABLE_VALUE = "VARIABLE_VALUE";
    public static final String VARIABLE_VALUE_TYPE = "STRING";

    public static final String VARIABLE_TYPE = "VARIABLE_TYPE";
    public static final String VARIABLE_TYPE_TYPE = "STRING";

    public static final String VARIABLE_NAME = "VARIABLE_NAME";
    public static final String VARIABLE_NAME_TYPE = "STRING";

    public static final String INSTANCE_ID = "INSTANCE_ID";
    public static final String INSTANCE_ID_TYPE = "LONG";

  }
}
