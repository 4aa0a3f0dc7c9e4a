/*
 * Lists mail schedule instance ids whose task input has a given enabled flag, restricted to a list
 * of database ids.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAILSCHLISTBYSTATUS {
	public static final String QUERY_NAME = "ZDBMailSchListByStatus";
	/**
	 * The inner join drops any schedule that has no ZR_Task_Input row, whatever its status. The
	 * descending CREATEDTIME sort returns the newest schedules first.
	 */
	public static final String TEMPLATE_QUERY = "SELECT zms.INSTANCE_ID FROM ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID WHERE zti.ISENABLED=${STATUS:BOOLEAN} AND zms.DBID in (${DBIDS:NUMBER_ARRAY}) order by zms.CREATEDTIME desc";
	public static final String DUMMY_QUERY = "SELECT zms.INSTANCE_ID FROM ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID WHERE zti.ISENABLED=true AND zms.DBID in (1,2,3) order by zms.CREATEDTIME desc";
	public static class ARGS
	{
		public static final String STATUS = "STATUS"; /*NO I18N*/
		public static final String STATUS_TYPE = "BOOLEAN"; /*NO I18N*/
		public static final String DBIDS = "DBIDS"; /*NO I18N*/
		public static final String DBIDS_TYPE = "NUMBER_ARRAY"; /*NO I18N*/
	}
	/**
	 * The key keeps the zms alias prefix from the select list, so lookups must use
	 * zms_INSTANCE_ID, not INSTANCE_ID.
	 */
	public static final int zms_INSTANCE_ID = 0;
	public static final String zms_INSTANCE_ID_KEY = "zms_INSTANCE_ID";
}
