/*
 * Names a query with no arguments that counts mail schedules across all databases whose joined
 * ZR_Task_Input row has ISENABLED true; the single result sits at index 0 under the key count.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETACTIVEMAILSCHCOUNT {

	public static final String QUERY_NAME = "ZDBGetActiveMailSchCount";

	public static final String TEMPLATE_QUERY = "select count(*) from ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID where zti.ISENABLED=true";

	public static final String DUMMY_QUERY = "select count(*) from ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID where zti.ISENABLED=true";

	//Column names
	public static final int count = 0;
	public static final String count_KEY = "count";

	public static class ARGS {
	}

}
