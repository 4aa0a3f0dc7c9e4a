package com.zoho.reports.sql.constants;

/**
 * Holds the named update that sets ZAID on every ZDBMailSchedule row with a given ZUID. Because it
 * is keyed by user rather than by instance, a single call can change many schedules.
 */
public class UPDATEZAIDINMAILSCHEDULE{
	public static final String QUERY_NAME = "UpdateZAIDInMailSchedule";
	public static final String TEMPLATE_QUERY = "update ZDBMailSchedule set ZAID = '${ZAID:STRING}' where ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBMailSchedule set ZAID = 'STRING_ZAID' where ZUID = 1";
	public static class ARGS{
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
