package com.zoho.reports.sql.constants;

/**
 * Names a SQL template like ZDBGetWebhookMsg, but filtered on CONNDBINFOID instead of
 * CONNMODINFOID. It returns TIME and MESSAGE for one OPERATION, newest first, with at most LIMIT
 * rows at or before TIME.
 */
public class ZDBGETWEBHOOKMSGWOCONNMOD {
	
	public static final String QUERY_NAME = "ZDBGetWebhookMsgWOConnMod";
	/**
	 * The fragments rely on their own leading and trailing spaces; dropping one would fuse tokens
	 * such as ZRWebhookMessages and WHERE.
	 */
	public static final String TEMPLATE_QUERY = "SELECT TIME,MESSAGE " +
"FROM ZRWebhookMessages " +
"WHERE CONNDBINFOID = ${CONNDBINFOID:LONG} "+
" AND TIME <= ${TIME:LONG} "+
" AND OPERATION = ${OPERATION:LONG} order by TIME desc limit ${LIMIT:LONG};";
	public static final String DUMMY_QUERY = "SELECT TIME,MESSAGE " +
"FROM ZRWebhookMessages " +
"WHERE CONNDBINFOID = 1 "+
" AND TIME <= 1 "+
" AND OPERATION = 1 order by TIME desc limit 1;";
	
	public static class ARGS {
		public static final String OPERATION = "OPERATION";
		public static final String OPERATION_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String LIMIT = "LIMIT";
		public static final String LIMIT_TYPE = "LONG";
	}
	
	public static final int TIME = 0;
	public static final String TIME_KEY = "TIME";
	public static final int MESSAGE = 1;
	public static final String MESSAGE_KEY = "MESSAGE";
}
