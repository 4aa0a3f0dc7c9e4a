/*
 * Deletes every zr_task_input row whose task_name equals the quoted TASKNAME string. The only
 * input is that name, so all rows of one task go in a single statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEZROPUTILITYRECORDS {

	public static final String QUERY_NAME = "ZDBdeleteZROPUtilityRecords";
	public static final String TEMPLATE_QUERY = "delete from zr_task_input where task_name='${TASKNAME:STRING}'";
	public static final String DUMMY_QUERY = "delete from zr_task_input where task_name='STRING_TASKNAME'";

	public static class ARGS {
		public static final String TASKNAME = "TASKNAME";
		public static final String TASKNAME_TYPE = "STRING";
	}

}
