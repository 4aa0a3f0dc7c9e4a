/*
 * Names the same cutoff delete on ZRWebhookMessages, keyed by CONNDBINFOID instead of
 * CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMWEBHOOKMSGSWOCONNMOD {
    public static class ARGS {
		public static final String OPERATION = "OPERATION";
		public static final String OPERATION_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
	}
    public static final String QUERY_NAME = "ZDBRemWebhookMsgsWOConnMod";
    /**
     * TIME <= keeps the cutoff inclusive, and rows of other operations or connections survive
     * because OPERATION and CONNDBINFOID must also match.
     */
    public static final String TEMPLATE_QUERY = "DELETE FROM ZRWebhookMessages WHERE CONNDBINFOID = ${CONNDBINFOID:LONG}  AND TIME <= ${TIME:LONG}  AND OPERATION = ${OPERATION:LONG}";
    public static final String DUMMY_QUERY = "DELETE FROM ZRWebhookMessages WHERE CONNDBINFOID = 1  AND TIME <= 1  AND OPERATION = 1";
}
