/*
 * Fetches the finish time of the task tied to the schedule whose name contains FWBackupSchedule;
 * it takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class GETLASTBACKUPTIME {

	public static final String QUERY_NAME = "GetLastBackupTime";

	/**
	 * The subquery is compared with =, so more than one matching schedule makes the database
	 * reject the query, and no matching schedule gives no rows.
	 */
	public static final String TEMPLATE_QUERY = "select EXECUTION_FINISH_TIME from Task_Input where SCHEDULE_ID = (select SCHEDULE_ID from Schedule where SCHEDULE_NAME like '%FWBackupSchedule%');";

	public static final String DUMMY_QUERY = "select EXECUTION_FINISH_TIME from Task_Input where SCHEDULE_ID = (select SCHEDULE_ID from Schedule where SCHEDULE_NAME like '%FWBackupSchedule%');";

	public static class ARGS {
    }

	public static final int EXECUTION_FINISH_TIME = 0;

	public static final String EXECUTION_FINISH_TIME_KEY = "EXECUTION_FINISH_TIME";
}
