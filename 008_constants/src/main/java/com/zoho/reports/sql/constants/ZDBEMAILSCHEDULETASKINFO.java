/*
 * Holds a SELECT that reads one mail schedule by INSTANCE_ID, joined with its ZR_Task_Input row,
 * and the position and key of each of its fifteen result columns. The int constants follow the
 * select-list order from 0 to 14. Each _KEY string is the table alias, an underscore and the
 * column name, except CREATEDTIME, which names the computed column.
 */
package com.zoho.reports.sql.constants;

public class ZDBEMAILSCHEDULETASKINFO {
	public static final String QUERY_NAME = "ZDBEmailScheduleTaskInfo";
	/**
	 * The inner join returns no row when no ZR_Task_Input row has the same INSTANCE_ID.
	 * CREATEDTIME is divided by 1000 for FROM_UNIXTIME and formatted in the session time zone as
	 * day, short month, year and time. A ':' and the leftover milliseconds are then appended
	 * without padding, so 5007 ends in ':7' and 5250 ends in ':250'.
	 */
	public static final String TEMPLATE_QUERY="select ms.SCHEDULENAME, ms.DBID, ms.ZUID, ms.EXPORTFORMAT, ms.MULTIVIEW,concat(date_format(FROM_UNIXTIME(ms.CREATEDTIME/1000),\"%d %b %Y %H:%i:%s\"),':',ms.CREATEDTIME%1000) as CREATEDTIME, r.REPETITION_NAME,r.JOBTYPE,r.REPETITIVE_TYPE,r.REPETITIVE_FREQ,r.ONETIME_TIMEOFEXEC,r.ISENABLED,r.TRANSACTION_TIME,r.THREAD_POOL_NAME,r.TIMEZONE from ZDBMailSchedule ms INNER JOIN ZR_Task_Input r ON ms.INSTANCE_ID=r.INSTANCE_ID where ms.INSTANCE_ID=${INSTANCE_ID:LONG}"; 
	public static final String DUMMY_QUERY="select ms.SCHEDULENAME, ms.DBID, ms.ZUID, ms.EXPORTFORMAT, ms.MULTIVIEW,concat(date_format(FROM_UNIXTIME(ms.CREATEDTIME/1000),\"%d %b %Y %H:%i:%s\"),':',ms.CREATEDTIME%1000) as CREATEDTIME, r.REPETITION_NAME,r.JOBTYPE,r.REPETITIVE_TYPE,r.REPETITIVE_FREQ,r.ONETIME_TIMEOFEXEC,r.ISENABLED,r.TRANSACTION_TIME,r.THREAD_POOL_NAME,r.TIMEZONE from ZDBMailSchedule ms INNER JOIN ZR_Task_Input r ON ms.INSTANCE_ID=r.INSTANCE_ID where ms.INSTANCE_ID=1"; 
	public static class ARGS{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
	}

	/**
	 * These indexes must stay in step with the select list: adding or reordering a column in
	 * TEMPLATE_QUERY shifts every later index.
	 */
	public static final int ms_SCHEDULENAME = 0;
	public static final String ms_SCHEDULENAME_KEY = "ms_SCHEDULENAME";
	public static final int ms_DBID = 1;
	public static final String ms_DBID_KEY = "ms_DBID";
	public static final int ms_ZUID = 2;
	public static final String ms_ZUID_KEY = "ms_ZUID";
	public static final int ms_EXPORTFORMAT = 3;
	public static final String ms_EXPORTFORMAT_KEY = "ms_EXPORTFORMAT";
	public static final int ms_MULTIVIEW = 4;
	public static final String ms_MULTIVIEW_KEY = "ms_MULTIVIEW";
	/**
	 * Unlike its neighbours, this key has no alias prefix, because the column is the computed
	 * CREATEDTIME string rather than ms.CREATEDTIME itself.
	 */
	public static final int CREATEDTIME = 5;
	public static final String CREATEDTIME_KEY = "CREATEDTIME";
	public static final int r_REPETITION_NAME = 6;
	public static final String r_REPETITION_NAME_KEY = "r_REPETITION_NAME";
	public static final int r_JOBTYPE = 7;
	public static final String r_JOBTYPE_KEY = "r_JOBTYPE";
	public static final int r_REPETITIVE_TYPE = 8;
	public static final String r_REPETITIVE_TYPE_KEY = "r_REPETITIVE_TYPE";
	public static final int r_REPETITIVE_FREQ = 9;
	public static final String r_REPETITIVE_FREQ_KEY = "r_REPETITIVE_FREQ";
	public static final int r_ONETIME_TIMEOFEXEC = 10;
	public static final String r_ONETIME_TIMEOFEXEC_KEY = "r_ONETIME_TIMEOFEXEC";
	public static final int r_ISENABLED = 11;
	public static final String r_ISENABLED_KEY = "r_ISENABLED";
	public static final int r_TRANSACTION_TIME = 12;
	public static final String r_TRANSACTION_TIME_KEY = "r_TRANSACTION_TIME";
	public static final int r_THREAD_POOL_NAME = 13;
	public static final String r_THREAD_POOL_NAME_KEY = "r_THREAD_POOL_NAME";
	public static final int r_TIMEZONE = 14;
	public static final String r_TIMEZONE_KEY = "r_TIMEZONE";
}
