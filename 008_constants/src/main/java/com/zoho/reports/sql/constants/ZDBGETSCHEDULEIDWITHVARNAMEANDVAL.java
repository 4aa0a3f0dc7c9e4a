/*
 * Holds a named query that returns task INSTANCE_IDs whose default input has the given
 * VARIABLE_NAME and a VARIABLE_VALUE containing the VALUE string anywhere.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHEDULEIDWITHVARNAMEANDVAL {
	public static final String QUERY_NAME = "ZDBGetScheduleIDWithVarNameAndVal";
	/**
	 * VALUE sits between % wildcards, so a VALUE of 12 also matches 3124. ARGS lists VALUE before
	 * NAME, which is the reverse of their order in the text.
	 */
	public static final String TEMPLATE_QUERY = "select zti.INSTANCE_ID from ZR_Default_Task_Input zdti  "+
                "inner join ZR_Task_Input zti on zti.INSTANCE_ID = zdti.INSTANCE_ID where zdti.VARIABLE_NAME = '${NAME:STRING}' and zdti.VARIABLE_VALUE like '%${VALUE:STRING}%'";
	public static final String DUMMY_QUERY = "select zti.INSTANCE_ID from ZR_Default_Task_Input zdti  "+
                "inner join ZR_Task_Input zti on zti.INSTANCE_ID = zdti.INSTANCE_ID where zdti.VARIABLE_NAME = 'STRING_NAME' and zdti.VARIABLE_VALUE like '%STRING_VALUE%'";
	
	public static class ARGS{
		public static final String VALUE = "VALUE";
		public static final String VALUE_TYPE = "STRING";
		public static final String NAME = "NAME";
		public static final String NAME_TYPE = "STRING";
	}
	public static final int zti_INSTANCE_ID = 0;

public static final String zti_INSTANCE_ID_KEY = "zti_INSTANCE_ID"; 
	
}
