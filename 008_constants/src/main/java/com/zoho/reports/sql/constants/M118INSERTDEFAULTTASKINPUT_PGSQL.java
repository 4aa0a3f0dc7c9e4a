/*
 * PostgreSQL counterpart of M118INSERTDEFAULTTASKINPUT: the same insert into ZR_Default_Task_Input
 * with the same four slots and ARGS, but with on conflict in place of on duplicate key update.
 */
package com.zoho.reports.sql.constants;

public class M118INSERTDEFAULTTASKINPUT_PGSQL { 
  public static final String QUERY_NAME = "M118InsertDefaultTaskInput_pgsql";

  /**
   * on conflict (INSTANCE_ID,VARIABLE_NAME) needs a unique index or constraint on exactly those
   * columns, or PostgreSQL rejects the statement. On a clash, EXCLUDED holds the refused row, so
   * its VARIABLE_VALUE and VARIABLE_TYPE replace the stored ones. For example, inserting instance
   * 1 with name X twice, with value a and then b, leaves value b.
   */
  public static final String TEMPLATE_QUERY = "Insert into ZR_Default_Task_Input(INSTANCE_ID,VARIABLE_NAME,VARIABLE_TYPE,VARIABLE_VALUE) values  (${INSTANCE_ID:LONG},'${VARIABLE_NAME:STRING}','${VARIABLE_TYPE:STRING}','${VARIABLE_VALUE:STRING}')   on conflict (INSTANCE_ID,VARIABLE_NAME) do update set VARIABLE_VALUE=EXCLUDED.VARIABLE_VALUE, VARIABLE_TYPE=EXCLUDED.VARIABLE_TYPE";

  public static final String DUMMY_QUERY = "Insert into ZR_Default_Task_Input(INSTANCE_ID,VARIABLE_NAME,VARIABLE_TYPE,VARIABLE_VALUE) values  (1,'STRING_VARIABLE_NAME','STRING_VARIABLE_TYPE','STRING_VARIABLE_VALUE')   on conflict (INSTANCE_ID,VARIABLE_NAME) do update set VARIABLE_VALUE=EXCLUDED.VARIABLE_VALUE, VARIABLE_TYPE=EXCLUDED.VARIABLE_TYPE";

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
