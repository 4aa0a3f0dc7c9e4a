/*
 * Holds a named query that returns the TIMEZONE of tasks found through a default task input with
 * the given VARIABLE_NAME and VARIABLE_VALUE; the single result is at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHEDULETIMEZONE {
	public static final String QUERY_NAME = "ZDBGetScheduleTimeZone";
	/**
	 * The join and filter are the same as in ZDBGETSCHEDULEID, and only the selected column
	 * differs. VARVALUE is LONG but quoted, as the '1' shows.
	 */
	public static final String TEMPLATE_QUERY = "select zti.TIMEZONE from ZR_Default_Task_Input zdti "+
                "inner join ZR_Task_Input zti  on zti.INSTANCE_ID = zdti.INSTANCE_ID  where zdti.VARIABLE_NAME = '${VARNAME:STRING}' and zdti.VARIABLE_VALUE = '${VARVALUE:LONG}'";
	public static final String DUMMY_QUERY = "select zti.TIMEZONE from ZR_Default_Task_Input zdti "+
                "inner join ZR_Task_Input zti  on zti.INSTANCE_ID = zdti.INSTANCE_ID  where zdti.VARIABLE_NAME = 'STRING_VARNAME' and zdti.VARIABLE_VALUE = '1'";
	
	public static class ARGS{
		public static final String VARNAME = "VARNAME";
		public static final String VARNAME_TYPE = "STRING";
		public static final String VARVALUE = "VARVALUE";
		public static final String VARVALUE_TYPE = "LONG";
	}
	public static final int zti_TIMEZONE = 0;

public static final String zti_TIMEZONE_KEY = "zti_TIMEZONE"; 
	
}
