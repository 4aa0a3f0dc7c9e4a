/*
 * Holds the PostgreSQL form of the one-time schedule task delete, written as DELETE ... USING with
 * the join condition in WHERE, plus its MAILSCHID argument name and type.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEONETIMESHRCRITSCHEDULES_PGSQL
{
	public static final String QUERY_NAME = "ZDBDeleteOneTimeShrCritSchedules_pgsql";
	
	/**
	 * As in the MySQL form, \_ keeps the underscore literal, so the stored value must begin with
	 * the id and then an underscore.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZR_Task_Input task using ZR_Default_Task_Input defTask        where task.INSTANCE_ID = defTask.INSTANCE_ID and defTask.VARIABLE_NAME like 'SHRCRIT_MAILSCH_DETAILS' and defTask.VARIABLE_VALUE like '${MAILSCHID:LONG}\\_%';";
	
	public static final String DUMMY_QUERY = "delete from ZR_Task_Input task using ZR_Default_Task_Input defTask        where task.INSTANCE_ID = defTask.INSTANCE_ID and defTask.VARIABLE_NAME like 'SHRCRIT_MAILSCH_DETAILS' and defTask.VARIABLE_VALUE like '1\\_%';";
	
	public static class ARGS
	{
		public static final String MAILSCHID = "MAILSCHID";
		public static final String MAILSCHID_TYPE = "LONG";	
	}
}
