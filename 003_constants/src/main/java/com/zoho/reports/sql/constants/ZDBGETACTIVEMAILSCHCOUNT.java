/*
 * Holds a parameterless query that counts all non-temporary mail schedules whose task input is
 * enabled, across every database. ARGS is empty because the template has no placeholder, so
 * TEMPLATE_QUERY and DUMMY_QUERY are identical.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETACTIVEMAILSCHCOUNT
{
	public static final String QUERY_NAME = "ZDBGetActiveMailSchCount";

	public static class ARGS
	{
	}
	public static final String TEMPLATE_QUERY = "select count(*) from ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID where zti.ISENABLED=true and zms.IS_TEMPORARY_SCH = false"; 
	public static final String DUMMY_QUERY = "select count(*) from ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID where zti.ISENABLED=true and zms.IS_TEMPORARY_SCH = false";

	/**
	 * The single count(*) column is read at position 0.
	 */
	public static final int count = 0;
	public static final String count_KEY = "count";
}
