package com.zoho.reports.sql.constants;

/**
 * Names a SQL template that reads TIME and MESSAGE from ZRWebhookMessages for one CONNMODINFOID
 * and OPERATION, newest first, taking at most LIMIT rows whose TIME is at or before the given
 * TIME.
 */
public class ZDBGETWEBHOOKMSG {
	
	public static final String QUERY_NAME = "ZDBGetWebhookMsg";
	/**
	 * Example: with TIME=100 and LIMIT=2, rows at 40, 90 and 100 yield 100 then 90. ARGS lists the
	 * names in a different order from the one the template uses.
	 */
	public static final String TEMPLATE_QUERY = "select TIME,MESSAGE from ZRWebhookMessages where CONNMODINFOID = ${CONNMODINFOID:LONG} and TIME <= ${TIME:LONG} and OPERATION = ${OPERATION:LONG} order by TIME desc limit ${LIMIT:LONG};";
	public static final String DUMMY_QUERY = "select TIME,MESSAGE from ZRWebhookMessages where CONNMODINFOID = 1 and TIME <= 1 and OPERATION = 1 order by TIME desc limit 1;";
	
	public static class ARGS {
		public static final String OPERATION = "OPERATION";
		public static final String OPERATION_TYPE = "LONG";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String LIMIT = "LIMIT";
		public static final String LIMIT_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
	
	public static final int TIME = 0;
	public static final String TIME_KEY = "TIME";
	public static final int MESSAGE = 1;
	public static final String MESSAGE_KEY = "MESSAGE";
}
