/*
 * Holds the name, SQL text and argument metadata for deleting schedule notifications matched on
 * recipient, time, database, type and outcome.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCLEARSCHEDULENOTIFICATIONSWITHCRITERIA
{
	
	public static final String QUERY_NAME = "ZRClearScheduleNotificationsWithCriteria";
	/**
	 * IS_SUCCESS is bound as a BOOLEAN, so the dummy form writes true where the long filters take
	 * 1; success rows and failure rows for the same schedule and time are cleared by separate
	 * calls.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalScheduleNotifications where TOZUID=${TOZUID:LONG} and TIME = ${TIME:LONG} and DBID = ${DBID:LONG} and TYPE = ${TYPE:LONG} and IS_SUCCESS = ${IS_SUCCESS:BOOLEAN}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalScheduleNotifications where TOZUID=1 and TIME = 1 and DBID = 1 and TYPE = 1 and IS_SUCCESS = true";
	

	//Arguments

	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String TOZUID = "TOZUID";
		public static final String TOZUID_TYPE = "LONG";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
		/**
		 * The value BOOLEAN matches the tag inside the IS_SUCCESS placeholder of the template.
		 */
		public static final String IS_SUCCESS = "IS_SUCCESS";
		public static final String IS_SUCCESS_TYPE = "BOOLEAN";
		
	}

}
