/*
 * Holds a PostgreSQL select that joins one ZDBMailSchedule row to its ZR_Task_Input row by
 * INSTANCE_ID. It returns fifteen columns: schedule name, database, user, export format, multiview
 * value and a formatted creation time, followed by the task's repetition name, job type,
 * repetition type and frequency, one-time execution time, enabled flag, transaction time, thread
 * pool and time zone. Because the join is an INNER JOIN, a schedule with no matching task row
 * yields no result. The index constants follow the select-list order from 0 to 14.
 */
package com.zoho.reports.sql.constants;

public class ZDBEMAILSCHEDULETASKINFO_PGSQL
{
	public static final String QUERY_NAME = "ZDBEmailScheduleTaskInfo_pgsql";
	
	/**
	 * CREATEDTIME is passed to to_timestamp after division by 1000, formatted with to_char, and
	 * then followed by a colon and the value modulo 1000. The remainder is concatenated as a plain
	 * number, so a value of 90005 ends in ':5', not ':005'.
	 */
	public static final String TEMPLATE_QUERY = "select ms.SCHEDULENAME, ms.DBID, ms.ZUID, ms.EXPORTFORMAT, ms.MULTIVIEW,concat(to_char(to_timestamp(ms.CREATEDTIME/1000),'DD Mon YYYY HH:MI:SS'),':',ms.CREATEDTIME%1000) as CREATEDTIME, r.REPETITION_NAME,r.JOBTYPE,r.REPETITIVE_TYPE,r.REPETITIVE_FREQ,r.ONETIME_TIMEOFEXEC,r.ISENABLED,r.TRANSACTION_TIME,r.THREAD_POOL_NAME,r.TIMEZONE from ZDBMailSchedule ms INNER JOIN ZR_Task_Input r ON ms.INSTANCE_ID=r.INSTANCE_ID where ms.INSTANCE_ID=${INSTANCE_ID:LONG}";
	
	public static final String DUMMY_QUERY = "select ms.SCHEDULENAME, ms.DBID, ms.ZUID, ms.EXPORTFORMAT, ms.MULTIVIEW,concat(to_char(to_timestamp(ms.CREATEDTIME/1000),'DD Mon YYYY HH:MI:SS'),':',ms.CREATEDTIME%1000) as CREATEDTIME, r.REPETITION_NAME,r.JOBTYPE,r.REPETITIVE_TYPE,r.REPETITIVE_FREQ,r.ONETIME_TIMEOFEXEC,r.ISENABLED,r.TRANSACTION_TIME,r.THREAD_POOL_NAME,r.TIMEZONE from ZDBMailSchedule ms INNER JOIN ZR_Task_Input r ON ms.INSTANCE_ID=r.INSTANCE_ID where ms.INSTANCE_ID=1"; 
	
	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
	};
	
	/**
	 * Each index constant is a zero-based position in the select list. Each key puts the table
	 * alias (ms_ or r_) in front of the column name.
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
	 * Position 5 is the computed CREATEDTIME string, which is aliased in the SQL, so its key has
	 * no alias prefix, unlike the ms_ and r_ entries around it.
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
	
	/**
	 * At index 14, r_TIMEZONE is the last of the fifteen selected columns.
	 */
	public static final int r_TIMEZONE = 14;
	public static final String r_TIMEZONE_KEY = "r_TIMEZONE";
	
};
