/*
 * Holds the SQL and result-column constants for reading the mail-schedule audit rows of one
 * instance, newest first. TEMPLATE_QUERY carries a `${INSTANCE_ID:LONG}` placeholder named by
 * ARGS, and DUMMY_QUERY is the same text with 1 in its place.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHAUDITQRY 
{

	public static final String QUERY_NAME = "ZDBGetMailSchAuditQry";
	
	/**
	 * STARTTIME and ENDTIME are split as milliseconds: value/1000 is formatted as a date and
	 * value%1000 is appended after a colon. For example, 1500 gives second 1 followed by ":500",
	 * and 5 ms gives ":5" with no padding.
	 */
	public static final String TEMPLATE_QUERY = "Select INSTANCE_ID,concat(date_format(FROM_UNIXTIME(STARTTIME/1000),\"%d %b %Y %H:%i:%s\"),':',STARTTIME%1000) as START_TIME,concat(date_format(FROM_UNIXTIME(ENDTIME/1000),\"%d %b %Y %H:%i:%s\"),':',ENDTIME%1000) as END_TIME,ERRORREPORT from ZDBMailScheduleAudit where INSTANCE_ID=${INSTANCE_ID:LONG} order by STARTTIME desc";
	
	public static final String DUMMY_QUERY = "Select INSTANCE_ID,concat(date_format(FROM_UNIXTIME(STARTTIME/1000),\"%d %b %Y %H:%i:%s\"),':',STARTTIME%1000) as START_TIME,concat(date_format(FROM_UNIXTIME(ENDTIME/1000),\"%d %b %Y %H:%i:%s\"),':',ENDTIME%1000) as END_TIME,ERRORREPORT from ZDBMailScheduleAudit where INSTANCE_ID=1 order by STARTTIME desc";
	
	/**
	 * Zero-based positions follow the select list order, and the keys repeat the aliases.
	 * Reordering the query means updating these.
	 */
	public static final int INSTANCE_ID = 0;
	
	public static final String INSTANCE_ID_KEY = "INSTANCE_ID";

	public static final int START_TIME = 1;
	
	public static final String START_TIME_KEY = "START_TIME";

	public static final int END_TIME = 2;
	
	public static final String END_TIME_KEY = "END_TIME";

	public static final int ERRORREPORT = 3;
	
	public static final String ERRORREPORT_KEY = "ERRORREPORT";

	
	
	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		
		public static final String INSTANCE_ID_TYPE = "LONG";
	}
}
