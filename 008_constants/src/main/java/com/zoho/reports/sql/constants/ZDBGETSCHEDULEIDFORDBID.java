/*
 * Holds a named query that returns task INSTANCE_IDs whose default task input has a VARIABLE_VALUE
 * equal to the given DBID. VARIABLE_NAME is not checked, so any variable holding that value
 * matches.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHEDULEIDFORDBID {
	public static final String QUERY_NAME = "ZDBGetScheduleIDForDBID";
	public static final String TEMPLATE_QUERY = "select zti.INSTANCE_ID from ZR_Default_Task_Input zdti   inner join ZR_Task_Input zti on zti.INSTANCE_ID = zdti.INSTANCE_ID where zdti.VARIABLE_VALUE = '${DBID:LONG}'";
	public static final String DUMMY_QUERY = "select zti.INSTANCE_ID from ZR_Default_Task_Input zdti   inner join ZR_Task_Input zti on zti.INSTANCE_ID = zdti.INSTANCE_ID where zdti.VARIABLE_VALUE = '1'";
	
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	public static final int zti_INSTANCE_ID = 0;

public static final String zti_INSTANCE_ID_KEY = "zti_INSTANCE_ID"; 
	
}
