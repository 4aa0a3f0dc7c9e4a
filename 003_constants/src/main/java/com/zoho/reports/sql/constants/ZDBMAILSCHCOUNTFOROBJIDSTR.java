/*
 * Holds a named query that returns the distinct instance ids of non-temporary mail schedules
 * linked to any object id in a list. It also holds the sample statement, the result column
 * position and the argument type.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAILSCHCOUNTFOROBJIDSTR
{
	public static final String QUERY_NAME = "ZDBMailSchCountForObjIdStr";

	/**
	 * DISTINCT collapses repeats, so a schedule linked to objects 1 and 2 appears once when
	 * OBJIDSTR is 1,2.
	 */
	public static final String TEMPLATE_QUERY = "SELECT DISTINCT(schObj.INSTANCE_ID) FROM ZDBMailScheduleObjects schObj "
		+ "   inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = schObj.INSTANCE_ID "
		+ "   where schObj.OBJID IN (${OBJIDSTR:NUMBER_ARRAY}) and mailSch.IS_TEMPORARY_SCH = false"; 

	public static final String DUMMY_QUERY = "SELECT DISTINCT(schObj.INSTANCE_ID) FROM ZDBMailScheduleObjects schObj "
		+ "   inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = schObj.INSTANCE_ID "
		+ "   where schObj.OBJID IN (1,2,3) and mailSch.IS_TEMPORARY_SCH = false"; 



	public static final int schObj_INSTANCE_ID = 0;

	public static final String schObj_INSTANCE_ID_KEY = "schObj_INSTANCE_ID";

	public static class ARGS
	{
		public static final String OBJIDSTR = "OBJIDSTR";
		public static final String OBJIDSTR_TYPE = "NUMBER_ARRAY";

	}
}
