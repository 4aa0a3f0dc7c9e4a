/*
 * Moves a scheduled task to another thread pool by rewriting THREAD_POOL_NAME in ZR_Task_Input for
 * rows that match both a task name and a task class name.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATEMAILSCHTHREADPOOL
{
	public static final String QUERY_NAME = "ZAUpdateMailSchThreadPool";
	/**
	 * All three values are STRING placeholders inside single quotes, so the substituted text
	 * becomes SQL string literals, and a name and class pair that matches no row leaves the table
	 * unchanged.
	 */
	public static final String TEMPLATE_QUERY =    "update ZR_Task_Input set THREAD_POOL_NAME = '${THREAD_POOL_NAME:STRING}'"
													+ " where TASK_NAME = '${TASK_NAME:STRING}' and TASK_CLASS_NAME = '${TASK_CLASS_NAME:STRING}'";
	public static final String DUMMY_QUERY =    "update ZR_Task_Input set THREAD_POOL_NAME = 'STRING_THREAD_POOL_NAME'"
													+ " where TASK_NAME = 'STRING_TASK_NAME' and TASK_CLASS_NAME = 'STRING_TASK_CLASS_NAME'";
	
	public static class ARGS
	{
		public static final String TASK_NAME = "TASK_NAME";
		public static final String TASK_NAME_TYPE = "STRING";
		public static final String TASK_CLASS_NAME = "TASK_CLASS_NAME";
		public static final String TASK_CLASS_NAME_TYPE = "STRING";
		public static final String THREAD_POOL_NAME = "THREAD_POOL_NAME";
		public static final String THREAD_POOL_NAME_TYPE = "STRING";
	}
}
