/*
 * Holds a PostgreSQL select of the ZDBMailScheduleAudit rows for one schedule INSTANCE_ID, newest
 * STARTTIME first. It returns the id, the start and end times as formatted strings, and
 * ERRORREPORT. The four index constants follow that select-list order.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHAUDITQRY_PGSQL
{
	public static final String QUERY_NAME = "ZDBGetMailSchAuditQry_pgsql";
	
	/**
	 * Each time is passed to to_timestamp after division by 1000, formatted, and followed by a
	 * colon and the value modulo 1000, so a remainder of 42 prints as ':42'. ORDER BY uses the raw
	 * STARTTIME, not the START_TIME text, so rows sort by the stored value.
	 */
	public static final String TEMPLATE_QUERY = "Select INSTANCE_ID,concat(to_char(to_timestamp(STARTTIME/1000),'DD Mon YYYY HH:MI:SS'),':',STARTTIME % 1000) as START_TIME,concat(to_char(to_timestamp(ENDTIME/1000),'DD Mon YYYY HH:MI:SS'),':',ENDTIME%1000) as END_TIME,ERRORREPORT from ZDBMailScheduleAudit where INSTANCE_ID=${INSTANCE_ID:LONG} order by STARTTIME desc";
	
	public static final String DUMMY_QUERY = "Select INSTANCE_ID,concat(to_char(to_timestamp(STARTTIME/1000),'DD Mon YYYY HH:MI:SS'),':',STARTTIME % 1000) as START_TIME,concat(to_char(to_timestamp(ENDTIME/1000),'DD Mon YYYY HH:MI:SS'),':',ENDTIME%1000) as END_TIME,ERRORREPORT from ZDBMailScheduleAudit where INSTANCE_ID=1 order by STARTTIME desc"; 
	
	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
	};
	
	public static final int INSTANCE_ID = 0;
	public static final String INSTANCE_ID_KEY = "INSTANCE_ID";
	
	public static final int START_TIME = 1;
	public static final String START_TIME_KEY = "START_TIME";
	
	public static final int END_TIME = 2;
	public static final String END_TIME_KEY = "END_TIME";
	
	public static final int ERRORREPORT = 3;
	public static final String ERRORREPORT_KEY = "ERRORREPORT";
	
};
