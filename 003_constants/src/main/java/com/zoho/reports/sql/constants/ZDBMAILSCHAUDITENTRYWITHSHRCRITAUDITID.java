/*
 * Holds a named SQL template that inserts one mail schedule audit row carrying start and end
 * times, an error report and share-criteria audit fields. It also holds a sample statement and the
 * argument names and types that fill its placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAILSCHAUDITENTRYWITHSHRCRITAUDITID
{
	public static final String QUERY_NAME = "ZDBMailSchAuditEntryWithShrCritAuditId";

	/**
	 * Values bind by position to the six listed columns. Only ERRORREPORT sits inside quotes, so
	 * its text becomes a string literal, while the five LONG values are written bare.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBMailScheduleAudit(INSTANCE_ID,STARTTIME,ENDTIME,ERRORREPORT,SHRCRIT_SCHAUDIT_ID,SHRCRIT_SCH_NUMBER) "
		+ "values(${INSTANCE_ID:LONG},${STARTTIME:LONG},${ENDTIME:LONG},'${ERRORREPORT:STRING}',${SHRCRIT_SCHAUDIT_ID:LONG},${SHRCRIT_SCH_NUMBER:LONG})"; 

	public static final String DUMMY_QUERY = "insert into ZDBMailScheduleAudit(INSTANCE_ID,STARTTIME,ENDTIME,ERRORREPORT,SHRCRIT_SCHAUDIT_ID,SHRCRIT_SCH_NUMBER) "
		+ "values(1,1,1,'STRING_ERRORREPORT',1,1)"; 

	public static class ARGS
	{
		public static final String SHRCRIT_SCHAUDIT_ID = "SHRCRIT_SCHAUDIT_ID";
		public static final String SHRCRIT_SCHAUDIT_ID_TYPE = "LONG";

		public static final String STARTTIME = "STARTTIME";
		public static final String STARTTIME_TYPE = "LONG";

		public static final String ENDTIME = "ENDTIME";
		public static final String ENDTIME_TYPE = "LONG";

		public static final String SHRCRIT_SCH_NUMBER = "SHRCRIT_SCH_NUMBER";
		public static final String SHRCRIT_SCH_NUMBER_TYPE = "LONG";

		public static final String ERRORREPORT = "ERRORREPORT";
		public static final String ERRORREPORT_TYPE = "STRING";

		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";

	}
}
