package com.zoho.reports.sql.constants;

/**
 * Names a SQL template that returns TIME and MESSAGE from ZRWebhookMessages for one CONNMODINFOID
 * and OPERATION with TIME at or before the given value. Unlike ZDBGetWebhookMsg, it has no ORDER
 * BY and no LIMIT, so it takes no LIMIT argument and the query does not fix the row order.
 */
public class ZDBGETWEBHOOKMSG_PGSQL {
	
	public static final String QUERY_NAME = "ZDBGetWebhookMsg_pgsql";
	public static final String TEMPLATE_QUERY = "select TIME,MESSAGE from ZRWebhookMessages where CONNMODINFOID = ${CONNMODINFOID:LONG} and TIME <= ${TIME:LONG} and OPERATION = ${OPERATION:LONG};";
	public static final String DUMMY_QUERY = "select TIME,MESSAGE from ZRWebhookMessages where CONNMODINFOID = 1 and TIME <= 1 and OPERATION = 1;";
	
	public static class ARGS {
		public static final String OPERATION = "OPERATION";
		public static final String OPERATION_TYPE = "LONG";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
	
	public static final int TIME = 0;
	public static final String TIME_KEY = "TIME";
	public static final int MESSAGE = 1;
	public static final String MESSAGE_KEY = "MESSAGE";
}
