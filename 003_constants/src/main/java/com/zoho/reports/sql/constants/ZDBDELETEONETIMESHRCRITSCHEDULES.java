/*
 * Holds a MySQL-style multi-table delete that removes ZR_Task_Input rows whose instance has a
 * SHRCRIT_MAILSCH_DETAILS entry for one mail schedule id. It also holds the name and LONG type of
 * its MAILSCHID placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEONETIMESHRCRITSCHEDULES
{
	public static final String QUERY_NAME = "ZDBDeleteOneTimeShrCritSchedules";
	
	/**
	 * The Java \\_ becomes \_ in SQL, so the underscore is literal: MAILSCHID 42 matches '42_7'
	 * but not '4217'.
	 */
	public static final String TEMPLATE_QUERY = "delete task.* from ZR_Task_Input task        inner join ZR_Default_Task_Input defTask on task.INSTANCE_ID = defTask.INSTANCE_ID        where defTask.VARIABLE_NAME like 'SHRCRIT_MAILSCH_DETAILS' and defTask.VARIABLE_VALUE like '${MAILSCHID:LONG}\\_%'";

	public static final String DUMMY_QUERY = "delete task.* from ZR_Task_Input task        inner join ZR_Default_Task_Input defTask on task.INSTANCE_ID = defTask.INSTANCE_ID        where defTask.VARIABLE_NAME like 'SHRCRIT_MAILSCH_DETAILS' and defTask.VARIABLE_VALUE like '1\\_%'";
	
	public static class ARGS
	{
		public static final String MAILSCHID = "MAILSCHID";
		public static final String MAILSCHID_TYPE = "LONG";	
	}
}
