/*
 * Holds a named query that returns the INSTANCE_ID of tasks with a default input row matching the
 * given VARIABLE_NAME and VARIABLE_VALUE; the one result column is at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHEDULEID {
	public static final String QUERY_NAME = "ZDBGetScheduleID";
	/**
	 * VARVALUE is typed LONG yet placed inside quotes, as the '1' in DUMMY_QUERY shows.
	 */
	public static final String TEMPLATE_QUERY = "select zti.INSTANCE_ID from ZR_Task_Input zti inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID = zdti.INSTANCE_ID where zdti.VARIABLE_NAME = '${VARNAME:STRING}' and zdti.VARIABLE_VALUE = '${VARVALUE:LONG}'";
	public static final String DUMMY_QUERY = "select zti.INSTANCE_ID from ZR_Task_Input zti inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID = zdti.INSTANCE_ID where zdti.VARIABLE_NAME = 'STRING_VARNAME' and zdti.VARIABLE_VALUE = '1'";
	
	public static class ARGS{
		public static final String VARNAME = "VARNAME";
		public static final String VARNAME_TYPE = "STRING";
		public static final String VARVALUE = "VARVALUE";
		public static final String VARVALUE_TYPE = "LONG";
	}
	public static final int zti_INSTANCE_ID = 0;

public static final String zti_INSTANCE_ID_KEY = "zti_INSTANCE_ID"; 
	
}
