/*
 * Holds a template reading VARIABLE_VALUE and ONETIME_TIMEOFEXEC of the task inputs for one owner
 * and task name whose default input value contains the text DBID, plus its arguments and column
 * positions.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBREVOKESCHDETAILSFORUSER
{
	public static final String QUERY_NAME = "ZDBGetDBRevokeSchDetailsForUser";
	/**
	 * Unlike the per-database variant, '%DBID%' is fixed text and not a placeholder, so any value
	 * containing the letters DBID matches and no variable name is checked. The STRING TASK_NAME
	 * goes inside the quotes.
	 */
	public static final String TEMPLATE_QUERY = "select VARIABLE_VALUE,ONETIME_TIMEOFEXEC from ZR_Task_Input zri inner join ZR_Default_Task_Input zdri on zri.INSTANCE_ID=zdri.INSTANCE_ID where zri.OWNERZUID=${OWNERZUID:LONG} and zri.TASK_NAME='${TASK_NAME:STRING}' and zdri.VARIABLE_VALUE like '%DBID%'";
	public static final String DUMMY_QUERY = "select VARIABLE_VALUE,ONETIME_TIMEOFEXEC from ZR_Task_Input zri inner join ZR_Default_Task_Input zdri on zri.INSTANCE_ID=zdri.INSTANCE_ID where zri.OWNERZUID=1 and zri.TASK_NAME='STRING_TASK_NAME' and zdri.VARIABLE_VALUE like '%DBID%'";
	public static class ARGS
			{
			public static final String TASK_NAME = "TASK_NAME";
			public static final String TASK_NAME_TYPE = "STRING";
			public static final String OWNERZUID = "OWNERZUID";
			public static final String OWNERZUID_TYPE = "LONG";
			}
	/**
	 * Index 0 reads VARIABLE_VALUE and index 1 reads ONETIME_TIMEOFEXEC.
	 */
	public static final int VARIABLE_VALUE=0;
 	public static final String VARIABLE_VALUE_KEY="VARIABLE_VALUE";
	public static final int ONETIME_TIMEOFEXEC=1;
 	public static final String ONETIME_TIMEOFEXEC_KEY="ONETIME_TIMEOFEXEC";

}
