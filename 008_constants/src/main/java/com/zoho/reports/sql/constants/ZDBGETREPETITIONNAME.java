/*
 * Holds a named query that reads REPETITION_NAME from enabled ZR_Task_Input rows for one
 * TASK_NAME, along with its argument name and type and the index and key of its only result
 * column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETREPETITIONNAME {
	public static final String QUERY_NAME = "ZDBGetRepetitionName";
	public static final String TEMPLATE_QUERY = "select REPETITION_NAME from ZR_Task_Input where TASK_NAME='${TASK_NAME:STRING}' and ISENABLED=true";
	public static final String DUMMY_QUERY = "select REPETITION_NAME from ZR_Task_Input where TASK_NAME='STRING_TASK_NAME' and ISENABLED=true";
	
	public static class ARGS{
		public static final String TASK_NAME = "TASK_NAME";
		public static final String TASK_NAME_TYPE = "STRING";
	}
	/**
	 * This is zero because REPETITION_NAME is the first and only selected column.
	 */
	public static final int REPETITION_NAME = 0;

public static final String REPETITION_NAME_KEY = "REPETITION_NAME"; 
	
}
