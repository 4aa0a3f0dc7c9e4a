/*
 * Holds the SQL that returns every default task input variable whose value contains a given id,
 * with four result columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIMPORTSOURCESCHEDULES {
    public static final String QUERY_NAME = "ZDBGetImportSourceSchedules";
    /**
     * The ID slot sits inside the quoted pattern '%...%', so the match is on a substring anywhere
     * in VARIABLE_VALUE. For example, an ID of 42 also matches a value holding 1423.
     */
    public static final String TEMPLATE_QUERY = "select INSTANCE_ID,VARIABLE_NAME,VARIABLE_TYPE,VARIABLE_VALUE from ZR_Default_Task_Input where variable_value like '%${ID:STRING}%'";
    public static final String DUMMY_QUERY ="select INSTANCE_ID,VARIABLE_NAME,VARIABLE_TYPE,VARIABLE_VALUE from ZR_Default_Task_Input where variable_value like '%STRING_ID%'";

    /**
     * Positions 0 to 3 follow the select order. The columns are unqualified, so their keys carry
     * no alias prefix.
     */
    public static final int INSTANCE_ID = 0;
    public static final String INSTANCE_ID_KEY = "INSTANCE_ID";

    public static final int VARIABLE_NAME = 1;
    public static final String VARIABLE_NAME_KEY = "VARIABLE_NAME";

    public static final int VARIABLE_TYPE = 2;
    public static final String VARIABLE_TYPE_KEY = "VARIABLE_TYPE";

    public static final int VARIABLE_VALUE = 3;
    public static final String VARIABLE_VALUE_KEY = "VARIABLE_VALUE";

    public static class ARGS{
        public static final String ID = "ID";
        public static final String ID_TYPE = "STRING";

    }
}
