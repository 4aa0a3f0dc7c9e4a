/*
 * Defines a named SQL query that lists the database name and schedule name for each mail schedule
 * whose task input is enabled, limited to a list of database IDs. ARGS names and types the
 * ${DBIDS:NUMBER_ARRAY} token, and the trailing constants give each selected value's position and
 * label.
 */
package com.zoho.reports.sql.constants;

public class ZAMETADATADETAILSFORMAILSCHEDULE
{

	public static final String QUERY_NAME = "ZAMetadataDetailsForMailSchedule";
	public static final String TEMPLATE_QUERY = "select db.NAME,mailsch.SCHEDULENAME from ZDBMailSchedule mailsch inner join ZR_Task_Input task on task.ISENABLED=1 and task.INSTANCE_ID = mailsch.INSTANCE_ID inner join ZDBDatabase db on db.ID = mailsch.DBID where mailsch.DBID IN (${DBIDS:NUMBER_ARRAY});";
	public static final String DUMMY_QUERY = "select db.NAME,mailsch.SCHEDULENAME from ZDBMailSchedule mailsch inner join ZR_Task_Input task on task.ISENABLED=1 and task.INSTANCE_ID = mailsch.INSTANCE_ID inner join ZDBDatabase db on db.ID = mailsch.DBID where mailsch.DBID IN (1,2,3);";

	public static class ARGS
	{
		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
	}

	public static final int db_NAME = 0;
	public static final String db_NAME_KEY = "db_NAME";
	public static final int mailsch_SCHEDULENAME = 1;
	public static final String mailsch_SCHEDULENAME_KEY = "mailsch_SCHEDULENAME";

}
