/*
 * Holds the named update that rewrites ZAID, ZUID and MODIFIEDBY_ZUID on the ZDBMailSchedule row
 * with one INSTANCE_ID.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZAIDANDZUIDINZDBMAILSCHEDULE{
	public static final String QUERY_NAME = "UpdateZaIdAndZuIdInZDBMailSchedule";
	public static final String TEMPLATE_QUERY = "update ZDBMailSchedule set ZAID=${ZAID:STRING}, ZUID=${ZUID:LONG}, MODIFIEDBY_ZUID=${MODIFIEDBY_ZUID:LONG} where INSTANCE_ID= ${INSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBMailSchedule set ZAID=STRING_ZAID, ZUID=1, MODIFIEDBY_ZUID=1 where INSTANCE_ID= 1";
	/**
	 * ZAID is the only STRING argument; the other three are LONG. ZUID and MODIFIEDBY_ZUID are
	 * separate keys, so owner and modifier can receive different ids, such as 10 and 20, in one
	 * statement.
	 */
	public static class ARGS{
		public static final String MODIFIEDBY_ZUID = "MODIFIEDBY_ZUID";
		public static final String MODIFIEDBY_ZUID_TYPE = "LONG";
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
	}
}
