/*
 * Holds a named select that counts the enabled task inputs joined to the mail schedules of one
 * database, with its DBID argument and its result column.
 */
package com.zoho.reports.sql.constants;

public class GETACTIVEMAILSCHCNT {
		public static final String QUERY_NAME = "GetActiveMailSchCnt";
	public static final String TEMPLATE_QUERY = "select count(zti.INSTANCE_ID) from ZR_Task_Input zti inner join ZDBMailSchedule  zms on zms.INSTANCE_ID = zti.INSTANCE_ID and zti.ISENABLED = true where zms.DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select count(zti.INSTANCE_ID) from ZR_Task_Input zti inner join ZDBMailSchedule  zms on zms.INSTANCE_ID = zti.INSTANCE_ID and zti.ISENABLED = true where zms.DBID=1";
	public static class ARGS {
		 public static final String DBID = "DBID";
		 public static final String DBID_TYPE = "LONG";
	}
	/**
	 * The count is column 0. SQL count returns 0, not an empty result, when nothing matches.
	 */
	public static final int count_zti_INSTANCE_ID = 0;
	public static final String count_zti_INSTANCE_ID_KEY = "count_zti_INSTANCE_ID";
}
