/*
 * Holds an SQL template that records a WEBHOOKID on the ConnectorModuleInfo row with the given
 * CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONNMODWEBHOOKID
{
	public static final String QUERY_NAME = "ZDBUpdateConnModWebhookID";
	/**
	 * WEBHOOKID is tagged QUOTED_STRING and written bare, so the template text adds no quotes
	 * around it, unlike the STRING placeholders that sit inside single quotes.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set WEBHOOKID=${WEBHOOKID:QUOTED_STRING} where CONNMODINFOID=${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set WEBHOOKID='''QUOTED_STRING_WEBHOOKID''' where CONNMODINFOID=1";
	public static class ARGS
	{
		public static final String WEBHOOKID = "WEBHOOKID";
		public static final String WEBHOOKID_TYPE = "QUOTED_STRING";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
}
