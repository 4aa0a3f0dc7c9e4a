/*
 * Holds a named insert of one row into ZRWebhookMessages, with its six placeholder names and type
 * tags in ARGS.
 */
package com.zoho.reports.sql.constants;

/**
 * Stores one webhook payload (ZRWebhookUtil.insWebhookInfo); CONNMODINFOID may be NULL when the hook is not tied to a module.
 */
public class ZDBINSWEBHOOKINFO
{
	public static final String QUERY_NAME = "ZDBInsWebhookInfo";
	/**
	 * ID comes from the caller and is not generated here, and the statement has no duplicate-key
	 * clause. Every value except MESSAGE is LONG and goes in unquoted, while MESSAGE sits inside
	 * single quotes.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRWebhookMessages (ID,CONNDBINFOID,CONNMODINFOID,MESSAGE,TIME,OPERATION) values (${ID:LONG},${CONNDBINFOID:LONG},${CONNMODINFOID:LONG},'${MESSAGE:STRING}',${TIME:LONG},${OPERATION:LONG})";
	public static final String DUMMY_QUERY = "insert into ZRWebhookMessages (ID,CONNDBINFOID,CONNMODINFOID,MESSAGE,TIME,OPERATION) values (1,1,1,'STRING_MESSAGE',1,1)";

	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
		public static final String MESSAGE = "MESSAGE";
		public static final String MESSAGE_TYPE = "STRING";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String OPERATION = "OPERATION";
		public static final String OPERATION_TYPE = "LONG";
	}
}
