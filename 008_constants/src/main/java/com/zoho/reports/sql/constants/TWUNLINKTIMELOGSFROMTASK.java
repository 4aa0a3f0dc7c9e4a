/*
 * Describes an update that nulls three columns in a table named by an argument, for rows whose
 * task-id column is in a list. Every argument, including the table and column names, is typed
 * STRING.
 */
package com.zoho.reports.sql.constants;

public class TWUNLINKTIMELOGSFROMTASK {
    public static final String QUERY_NAME = "TWUnlinkTimelogsFromTask";

    /**
     * TASK_ID fills both the SET list and the WHERE clause; DELETED_IDS sits unquoted in the
     * parentheses, so it carries the list text itself.
     */
    public static final String TEMPLATE_QUERY = "update ${TABLE_NAME:STRING} set ${TASK_ID:STRING}=NULL,${TASK_NAME:STRING}=NULL,${TASKLIST_ID:STRING}=NULL where ${TASK_ID:STRING} in (${DELETED_IDS:STRING})";

    public static final String DUMMY_QUERY = "update STRING_TABLE_NAME set STRING_TASK_ID=NULL,STRING_TASK_NAME=NULL,STRING_TASKLIST_ID=NULL where STRING_TASK_ID in (STRING_DELETED_IDS)";

    
    public static class ARGS {
        public static final String TABLE_NAME = "TABLE_NAME";
        public static final String TABLE_NAME_TYPE = "STRING";

        public static final String DELETED_IDS = "DELETED_IDS";
        public static final String DELETED_IDS_TYPE = "STRING";

        public static final String TASK_NAME = "TASK_NAME";
        public static final String TASK_NAME_TYPE = "STRING";

        public static final String TASKLIST_ID = "TASKLIST_ID";
        public static final String TASKLIST_ID_TYPE = "STRING";

        public static final String TASK_ID = "TASK_ID";
        public static final String TASK_ID_TYPE = "STRING";

    }
   
}
