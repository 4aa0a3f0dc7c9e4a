/*
 * Holds one INSERT that records an audit row for a mail schedule instance: its instance id, start
 * time, end time and error report text. Placeholders take the form ${name:type}, and each
 * name/type pair is repeated in ARGS so callers can supply values by constant instead of literal.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAILSCHAUDITENTRYQRY {
	public static final String QUERY_NAME = "ZDBMailSchAuditEntryQry";
	/**
	 * ERRORREPORT is the only placeholder wrapped in single quotes, so its STRING value lands
	 * inside a SQL string literal, while the three LONG values go in bare.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBMailScheduleAudit(INSTANCE_ID,STARTTIME,ENDTIME,ERRORREPORT) values(${INSTANCE_ID:LONG},${STARTTIME:LONG},${ENDTIME:LONG},'${ERRORREPORT:STRING}')";
	/**
	 * Each placeholder is swapped for a sample value: LONG becomes 1 and STRING becomes STRING_
	 * plus the argument name.
	 */
	public static final String DUMMY_QUERY = "insert into ZDBMailScheduleAudit(INSTANCE_ID,STARTTIME,ENDTIME,ERRORREPORT) values(1,1,1,'STRING_ERRORREPORT')";
	public static class ARGS
	{
		public static final String STARTTIME = "STARTTIME"; /*NO I18N*/
		public static final String STARTTIME_TYPE = "LONG"; /*NO I18N*/
		public static final String ENDTIME = "ENDTIME"; /*NO I18N*/
		public static final String ENDTIME_TYPE = "LONG"; /*NO I18N*/
		public static final String ERRORREPORT = "ERRORREPORT"; /*NO I18N*/
		public static final String ERRORREPORT_TYPE = "STRING"; /*NO I18N*/
		public static final String INSTANCE_ID = "INSTANCE_ID"; /*NO I18N*/
		public static final String INSTANCE_ID_TYPE = "LONG"; /*NO I18N*/
	}
}
