/*
 * Names an update that sets TASK_NAME and TASK_CLASS_NAME together on the ZR_Task_Input rows with
 * the given INSTANCE_ID, so both values change in one statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALUPDSYNCTASKNAME {

	public static final String QUERY_NAME = "ZDBGAnalUpdSyncTaskName";

	/**
	 * Both text slots sit inside quotes while INSTANCEID is a bare number, as the dummy's 1 shows.
	 */
	public static final String TEMPLATE_QUERY = "update ZR_Task_Input set TASK_NAME = '${TASKNAME:STRING}', TASK_CLASS_NAME = '${TASKCLASSNAME:STRING}' where INSTANCE_ID = ${INSTANCEID:LONG}";

	public static final String DUMMY_QUERY = "update ZR_Task_Input set TASK_NAME = 'STRING_TASKNAME', TASK_CLASS_NAME = 'STRING_TASKCLASSNAME' where INSTANCE_ID = 1";

	public static class ARGS {
		public static final String TASKCLASSNAME = "TASKCLASSNAME";
		public static final String TASKCLASSNAME_TYPE = "STRING";
		public static final String INSTANCEID = "INSTANCEID";
		public static final String INSTANCEID_TYPE = "LONG";
		public static final String TASKNAME = "TASKNAME";
		public static final String TASKNAME_TYPE = "STRING";
	}

}
