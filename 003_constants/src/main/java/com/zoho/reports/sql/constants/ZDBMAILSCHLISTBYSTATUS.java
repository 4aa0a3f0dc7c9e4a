/*
 * Holds a named query that lists instance ids of non-temporary mail schedules in the given
 * databases whose task input enabled flag equals STATUS, newest created first. It also holds the
 * sample statement, the result column position and the argument types.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAILSCHLISTBYSTATUS
{
	public static final String QUERY_NAME = "ZDBMailSchListByStatus";

	public static final String TEMPLATE_QUERY = "SELECT zms.INSTANCE_ID FROM ZDBMailSchedule zms "
		+ "inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID WHERE "
		+ "zti.ISENABLED=${STATUS:BOOLEAN} AND zms.IS_TEMPORARY_SCH = false "
		+ "AND zms.DBID in (${DBIDS:NUMBER_ARRAY}) order by zms.CREATEDTIME desc"; 

	public static final String DUMMY_QUERY = "SELECT zms.INSTANCE_ID FROM ZDBMailSchedule zms "
		+ "inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID WHERE "
		+ "zti.ISENABLED=true AND zms.IS_TEMPORARY_SCH = false "
		+ "AND zms.DBID in (1,2,3) order by zms.CREATEDTIME desc"; 



	/**
	 * Position of INSTANCE_ID in each result row; it is the only selected column, hence 0.
	 */
	public static final int zms_INSTANCE_ID = 0;

	public static final String zms_INSTANCE_ID_KEY = "zms_INSTANCE_ID";

	public static class ARGS
	{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "BOOLEAN";

		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE = "NUMBER_ARRAY";

	}
}
