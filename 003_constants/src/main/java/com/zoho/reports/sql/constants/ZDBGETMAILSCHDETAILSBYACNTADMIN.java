/*
 * Names a query that joins ZDBMailSchedule to ZDBDatabase on DBID and to ZR_Task_Input on
 * INSTANCE_ID. For every non-temporary schedule in the databases of one ZSOID, it returns the
 * database ID, the instance ID, the task's ISENABLED flag and the schedule's ZAID. Callers read
 * the result columns by the index or key constants and bind ZSOID by the name in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHDETAILSBYACNTADMIN
{
	public static final String QUERY_NAME = "ZDBGetMailSchDetailsByAcntAdmin";

	public static final java.lang.String TEMPLATE_QUERY = "select sch.DBID, sch.INSTANCE_ID, task.ISENABLED, sch.ZAID from ZDBMailSchedule sch     inner join ZDBDatabase db on sch.DBID = db.ID        inner join ZR_Task_Input task on sch.INSTANCE_ID = task.INSTANCE_ID        where db.ZSOID=${ZSOID:LONG} and sch.IS_TEMPORARY_SCH = false";
	public static final java.lang.String DUMMY_QUERY = "select sch.DBID, sch.INSTANCE_ID, task.ISENABLED, sch.ZAID from ZDBMailSchedule sch     inner join ZDBDatabase db on sch.DBID = db.ID        inner join ZR_Task_Input task on sch.INSTANCE_ID = task.INSTANCE_ID        where db.ZSOID=1 and sch.IS_TEMPORARY_SCH = false";

	/**
	 * Indexes are zero-based positions in the select list, so reordering the columns in
	 * TEMPLATE_QUERY or DUMMY_QUERY means updating these four constants as well.
	 */
	public static final int sch_DBID = 0;
	public static final int sch_INSTANCE_ID = 1;
	public static final int task_ISENABLED = 2;
	public static final int sch_ZAID = 3;

	public static final String sch_DBID_KEY = "sch_DBID";
	public static final String sch_INSTANCE_ID_KEY = "sch_INSTANCE_ID";
	public static final String task_ISENABLED_KEY = "task_ISENABLED";
	public static final String sch_ZAID_KEY = "sch_ZAID";


	public static class ARGS
	{
		public static final java.lang.String ZSOID = "ZSOID";
		public static final java.lang.String ZSOID_TYPE = "LONG";

	}

}
