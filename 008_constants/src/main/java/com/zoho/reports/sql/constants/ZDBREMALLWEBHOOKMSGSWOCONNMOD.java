/*
 * Holds the named SQL that deletes every ZRWebhookMessages row for one CONNDBINFOID, passed as a
 * LONG, with no other filter.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMALLWEBHOOKMSGSWOCONNMOD {
	public static final String QUERY_NAME = "ZDBRemAllWebhookMsgsWOConnMod";

	public static final String TEMPLATE_QUERY = "DELETE FROM ZRWebhookMessages WHERE CONNDBINFOID = ${CONNDBINFOID:LONG}";

	/**
	 * The LONG slot is written here as the literal 1.
	 */
	public static final String DUMMY_QUERY = "DELETE FROM ZRWebhookMessages WHERE CONNDBINFOID = 1";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
