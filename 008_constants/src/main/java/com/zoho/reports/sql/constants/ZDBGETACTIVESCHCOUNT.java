/*
 * Names the per-database form of the enabled mail schedule count, limited to schedules whose DBID
 * is in a NUMBER_ARRAY.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETACTIVESCHCOUNT {

	public static final String QUERY_NAME = "ZDBGetActiveSchCount";

	/**
	 * One total comes back for the whole list, not one per DBID; the dummy shows the list expanded
	 * as 1,2,3.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID where zti.ISENABLED=true and zms.DBID in  (${DBIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "select count(*) from ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID where zti.ISENABLED=true and zms.DBID in  (1,2,3)";

	//Column names
	public static final int count = 0;
	public static final String count_KEY = "count";

	public static class ARGS {
		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
	}

}
