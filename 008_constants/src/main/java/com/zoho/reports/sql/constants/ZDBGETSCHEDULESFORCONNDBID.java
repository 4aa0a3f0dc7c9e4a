/*
 * Holds a named query that returns task INSTANCE_IDs whose default task input value equals the
 * CONNDBINFOID string, with no check on VARIABLE_NAME. The one result column is at index 0, with
 * key zti_INSTANCE_ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHEDULESFORCONNDBID {
	public static final String QUERY_NAME = "ZDBGetSchedulesForConnDBId";
	public static final String TEMPLATE_QUERY = "Select zti.INSTANCE_ID from ZR_Task_Input zti inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID = zdti.INSTANCE_ID where zdti.VARIABLE_VALUE = '${CONNDBINFOID:STRING}'";
	public static final String DUMMY_QUERY = "Select zti.INSTANCE_ID from ZR_Task_Input zti inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID = zdti.INSTANCE_ID where zdti.VARIABLE_VALUE = 'STRING_CONNDBINFOID'";
	
	public static class ARGS{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "STRING";
	}
	public static final int zti_INSTANCE_ID = 0;

public static final String zti_INSTANCE_ID_KEY = "zti_INSTANCE_ID"; 
	
}
