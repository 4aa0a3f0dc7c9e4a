/*
 * Names a delete that clears ZRWebhookMessages rows for one CONNMODINFOID and OPERATION up to a
 * cutoff time, with three LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMWEBHOOKMSGS {
    public static class ARGS {
		public static final String OPERATION = "OPERATION";
		public static final String OPERATION_TYPE = "LONG";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
    public static final String QUERY_NAME = "ZDBRemWebhookMsgs";
    /**
     * The cutoff is inclusive: with TIME 100, a message stamped 100 is removed and one stamped 101
     * stays, and all three conditions must hold together.
     */
    public static final String TEMPLATE_QUERY = "delete from ZRWebhookMessages where CONNMODINFOID = ${CONNMODINFOID:LONG} and TIME <= ${TIME:LONG} and OPERATION = ${OPERATION:LONG}";
    public static final String DUMMY_QUERY = "delete from ZRWebhookMessages where CONNMODINFOID = 1 and TIME <= 1 and OPERATION = 1";
}
