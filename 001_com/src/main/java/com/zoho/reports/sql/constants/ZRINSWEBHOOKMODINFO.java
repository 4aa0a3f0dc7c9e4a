/*
 * Named insert template that adds one row linking a connector module id to a webhook id; ARGS
 * names the two long placeholders.
 */
package com.zoho.reports.sql.constants;

/**
 * Records the Shopify webhook id created for a connector module (ZRShopifyUtil.insertWebhookintoShopifyConnModInfo).
 */
public class ZRINSWEBHOOKMODINFO
{
	public static final String QUERY_NAME = "ZRInsWebhookModInfo";
	/**
	 * This is a plain insert with no duplicate handling, so a second call for the same module
	 * depends on the table's keys.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRShopifyConnModInfo (CONNMODINFOID,WEBHOOKID) values (${CONNMODINFOID:LONG},${WEBHOOKID:LONG})";
	public static final String DUMMY_QUERY = "insert into ZRShopifyConnModInfo (CONNMODINFOID,WEBHOOKID) values (1,1)";

	public static class ARGS
	{
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
		public static final String WEBHOOKID = "WEBHOOKID";
		public static final String WEBHOOKID_TYPE = "LONG";
	}
}
