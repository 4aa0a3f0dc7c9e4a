/*
 * PostgreSQL form of the audit-run listing for one instance. It returns only INSTANCE_ID, the two
 * formatted times and ERRORREPORT from ZDBMailScheduleAudit, with no share-criteria join.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHAUDITQRY_PGSQL
{
	public static final String QUERY_NAME = "ZDBGetMailSchAuditQry_pgsql";
	/**
	 * to_timestamp takes the seconds part and TO_CHAR formats it. The STARTTIME%1000 remainder
	 * follows a ':', so 7 milliseconds renders as ":7".
	 */
	public static final String TEMPLATE_QUERY = "select INSTANCE_ID,concat(TO_CHAR(to_timestamp(STARTTIME/1000),'DD Mon YYYY HH24:MI:SS'),':',STARTTIME%1000) as START_TIME,concat(TO_CHAR(to_timestamp(ENDTIME/1000),'DD Mon YYYY HH24:MI:SS'),':',ENDTIME%1000) as END_TIME,ERRORREPORT from ZDBMailScheduleAudit where INSTANCE_ID=${INSTANCE_ID:LONG} order by STARTTIME desc";	
	public static final String DUMMY_QUERY = "select INSTANCE_ID,concat(TO_CHAR(to_timestamp(STARTTIME/1000),'DD Mon YYYY HH24:MI:SS'),':',STARTTIME%1000) as START_TIME,concat(TO_CHAR(to_timestamp(ENDTIME/1000),'DD Mon YYYY HH24:MI:SS'),':',ENDTIME%1000) as END_TIME,ERRORREPORT from ZDBMailScheduleAudit where INSTANCE_ID=1 order by STARTTIME desc";
	
	/**
	 * These names carry no alias prefix, and there are four columns instead of six. A caller must
	 * therefore read rows with the constants of whichever class's query it ran.
	 */
	public static final int INSTANCE_ID = 0;
	public static final int START_TIME = 1;
	public static final int END_TIME = 2;
	public static final int ERRORREPORT = 3;

	public static final String INSTANCE_ID_KEY = "INSTANCE_ID";
	public static final String START_TIME_KEY = "START_TIME";
	public static final String END_TIME_KEY = "END_TIME";
	public static final String ERRORREPORT_KEY = "ERRORREPORT";
	
	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
	}
}
