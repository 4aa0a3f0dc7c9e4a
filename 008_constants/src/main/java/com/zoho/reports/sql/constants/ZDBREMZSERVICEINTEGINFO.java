/*
 * Names a delete that removes ZDBZServiceIntegInfo rows for one service name and one ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMZSERVICEINTEGINFO {
    public static class ARGS {
		public static final String SERVICE_NAME = "SERVICE_NAME";
		public static final String SERVICE_NAME_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
    public static final String QUERY_NAME = "ZDBRemZServiceIntegInfo";
    /**
     * The SERVICE_NAME placeholder already sits inside single quotes, so the argument is the bare
     * text, as the dummy's 'STRING_SERVICE_NAME' shows.
     */
    public static final String TEMPLATE_QUERY = "DELETE from ZDBZServiceIntegInfo WHERE SERVICE_NAME='${SERVICE_NAME:STRING}' AND ZUID=${ZUID:LONG}";
    public static final String DUMMY_QUERY = "DELETE from ZDBZServiceIntegInfo WHERE SERVICE_NAME='STRING_SERVICE_NAME' AND ZUID=1";
}
