/*
 * Holds a template reading VARIABLE_VALUE and ONETIME_TIMEOFEXEC of the task inputs for one owner
 * and task name whose default input variable VARNAME mentions a database ID. It also holds four
 * argument names with their types and the two column positions.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBREVOKESCHDETAILS
{
	public static final String QUERY_NAME = "ZDBGetDBRevokeSchDetails";
	/**
	 * STRING arguments sit inside single quotes in the template, so each filled value lands inside
	 * a SQL string literal. The DBID test is a substring match, so DBID 12 also matches a
	 * VARIABLE_VALUE containing 123 or 412.
	 */
	public static final String TEMPLATE_QUERY = "select VARIABLE_VALUE,ONETIME_TIMEOFEXEC from ZR_Task_Input zri inner join ZR_Default_Task_Input zdri on zri.INSTANCE_ID=zdri.INSTANCE_ID where zri.OWNERZUID=${OWNERZUID:LONG} and zri.TASK_NAME='${TASK_NAME:STRING}' and zdri.VARIABLE_NAME='${VARNAME:STRING}' and zdri.VARIABLE_VALUE like '%${DBID:LONG}%'";
	public static final String DUMMY_QUERY = "select VARIABLE_VALUE,ONETIME_TIMEOFEXEC from ZR_Task_Input zri inner join ZR_Default_Task_Input zdri on zri.INSTANCE_ID=zdri.INSTANCE_ID where zri.OWNERZUID=1 and zri.TASK_NAME='STRING_TASK_NAME' and zdri.VARIABLE_NAME='STRING_VARNAME' and zdri.VARIABLE_VALUE like '%1%'";
	public static class ARGS
			{
			public static final String TASK_NAME = "TASK_NAME";
			public static final String TASK_NAME_TYPE = "STRING";
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			public static final String VARNAME = "VARNAME";
			public static final String VARNAME_TYPE = "STRING";
			public static final String OWNERZUID = "OWNERZUID";
			public static final String OWNERZUID_TYPE = "LONG";
			}
	/**
	 * VARIABLE_VALUE is column 0 and ONETIME_TIMEOFEXEC is column 1.
	 */
	public static final int VARIABLE_VALUE=0;
 	public static final String VARIABLE_VALUE_KEY="VARIABLE_VALUE";
	public static final int ONETIME_TIMEOFEXEC=1;
 	public static final String ONETIME_TIMEOFEXEC_KEY="ONETIME_TIMEOFEXEC";

}
