/*
 * Holds the AppServerEnableOrDisablePregen update, which sets the ISENABLED flag of the
 * AppServerPregenerateTask row in ZR_TASK_INPUT.
 */
package com.zoho.reports.sql.constants;

public class APPSERVERENABLEORDISABLEPREGEN {

    public static final String QUERY_NAME = "AppServerEnableOrDisablePregen";

    /**
     * PREGENVAL is an unquoted BOOLEAN; the task name is fixed in the SQL, so only that row
     * changes.
     */
    public static final String TEMPLATE_QUERY = "update ZR_TASK_INPUT set ISENABLED=${PREGENVAL:BOOLEAN} where TASK_NAME='AppServerPregenerateTask'";

    public static final String DUMMY_QUERY = "update ZR_TASK_INPUT set ISENABLED=true where TASK_NAME='AppServerPregenerateTask'";

    public static class ARGS {
       public static final String PREGENVAL = "PREGENVAL";
       public static final String PREGENVAL_TYPE = "BOOLEAN";
        
    }
}
