/*
 * Tells whether any scheduled email linked through ZR_Task_Input for an owner has an EMAILID
 * matching a pattern, and returns the answer as a one-row text flag.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKIFKEYISONEOFSCHEDULEDEMAILS {
	public static final String QUERY_NAME = "ZRCheckIfKeyIsOneOfScheduledEmails";
	/**
	 * count(*) with no group by always yields exactly one row, so the caller gets '1' or '0'
	 * rather than an empty result. KEY is used as a LIKE pattern, so any % or _ in it acts as a
	 * wildcard.
	 */
	public static final String TEMPLATE_QUERY = "select case when count(*)>0 then '1' else '0' end"
	+ " from ZR_Task_Input join ZDBScheduledEmails on  ZR_Task_Input.INSTANCE_ID = ZDBScheduledEmails.INSTANCE_ID"
	+ " where EMAILID like '${KEY:STRING}' and OWNERZUID= ${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "select case when count(*)>0 then '1' else '0' end"
	+ " from ZR_Task_Input join ZDBScheduledEmails on  ZR_Task_Input.INSTANCE_ID = ZDBScheduledEmails.INSTANCE_ID"
	+ " where EMAILID like 'STRING_KEY' and OWNERZUID= 1";
	/**
	 * The key is built from the select expression by keeping its words and digits joined with
	 * underscores: "case when count(*)>0 then '1' else '0' end" becomes
	 * case_when_count_0_then_1_else_0_end.
	 */
	public static final int case_when_count_0_then_1_else_0_end = 0;
	public static final String case_when_count_0_then_1_else_0_end_KEY = "case_when_count_0_then_1_else_0_end";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		/**
		 * The query compares this value against a column spelled OWNERZUID.
		 */
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";

		public static final String KEY = "KEY";
		public static final String KEY_TYPE = "STRING";

	}
}
