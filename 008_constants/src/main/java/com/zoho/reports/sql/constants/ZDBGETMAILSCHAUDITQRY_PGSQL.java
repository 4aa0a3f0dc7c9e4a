/*
 * Holds the PostgreSQL-named variant of the mail-schedule audit lookup, with the same placeholder,
 * ARGS, column positions and keys as the MySQL-named class.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHAUDITQRY_PGSQL 
{

	public static final String QUERY_NAME = "ZDBGetMailSchAuditQry_pgsql";
	
	/**
	 * Only START_TIME differs from the other variant. It uses
	 * to_char(to_timestamp(STARTTIME/1000)) before the ":" + STARTTIME % 1000 suffix, while the
	 * END_TIME expression is kept character for character as in ZDBGETMAILSCHAUDITQRY.
	 */
	public static final String TEMPLATE_QUERY = "Select INSTANCE_ID,concat(to_char(to_timestamp(STARTTIME/1000),'DD Mon YYYY HH:MM:SS'),':',STARTTIME % 1000) as START_TIME,concat(date_format(FROM_UNIXTIME(ENDTIME/1000),\"%d %b %Y %H:%i:%s\"),':',ENDTIME%1000) as END_TIME,ERRORREPORT from ZDBMailScheduleAudit where INSTANCE_ID=${INSTANCE_ID:LONG} order by STARTTIME desc";
	
	public static final String DUMMY_QUERY = "Select INSTANCE_ID,concat(to_char(to_timestamp(STARTTIME/1000),'DD Mon YYYY HH:MM:SS'),':',STARTTIME % 1000) as START_TIME,concat(date_format(FROM_UNIXTIME(ENDTIME/1000),\"%d %b %Y %H:%i:%s\"),':',ENDTIME%1000) as END_TIME,ERRORREPORT from ZDBMailScheduleAudit where INSTANCE_ID=1 order by STARTTIME desc";
	
	/**
	 * These positions must match the four select columns in TEMPLATE_QUERY and DUMMY_QUERY. Both
	 * strings share one column layout, so a change to either needs the other updated too.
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
