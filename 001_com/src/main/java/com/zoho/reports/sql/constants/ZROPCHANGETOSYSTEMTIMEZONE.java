package com.zoho.reports.sql.constants;

/**
 * Moves every schedule to the time zone of the system (on-premise start).
 */
public class ZROPCHANGETOSYSTEMTIMEZONE
{
	public static final String QUERY_NAME = "ZROPChangeToSystemTimeZone";
	public static final String TEMPLATE_QUERY = "update ZR_Task_Input set TIMEZONE = '${SYSTIMEZONE:STRING}'";
	public static final String DUMMY_QUERY = "update ZR_Task_Input set TIMEZONE = 'STRING_SYSTIMEZONE'";

	public static class ARGS
	{
		public static final String SYSTIMEZONE = "SYSTIMEZONE";
		public static final String SYSTIMEZONE_TYPE = "STRING";
	}
}
