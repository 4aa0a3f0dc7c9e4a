/*
 * Holds constants for reading the same four ConnInstantMsgs columns as the CONNDBINFOID lookup,
 * but filtered by SERVICE, with the oldest CREATEDTIME first.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNINSTANTMSGSBYSERVICE {

    public static final String QUERY_NAME = "ZDBGetConnInstantMsgsByService";
    /**
     * The STRING marker sits inside single quotes in the template, so the filled value becomes a
     * SQL string literal. DUMMY_QUERY fills it with STRING_SERVICE.
     */
    public static final String TEMPLATE_QUERY = "SELECT ID,SERVICE,MSG,CONNDBINFOID FROM ConnInstantMsgs WHERE SERVICE = '${SERVICE:STRING}' ORDER BY CREATEDTIME";
    public static final String DUMMY_QUERY = "SELECT ID,SERVICE,MSG,CONNDBINFOID FROM ConnInstantMsgs WHERE SERVICE = 'STRING_SERVICE' ORDER BY CREATEDTIME";
    public static final int ID = 0;
    public static final String ID_KEY = "ID";
    public static final int SERVICE = 1;
    public static final String SERVICE_KEY = "SERVICE";
    public static final int MSG = 2;
    public static final String MSG_KEY = "MSG";
    public static final int CONNDBINFOID = 3;
    public static final String CONNDBINFOID_KEY = "CONNDBINFOID";

    public static class ARGS {
        public static final String SERVICE = "SERVICE";
        public static final String SERVICE_TYPE = "STRING";
    }
}
