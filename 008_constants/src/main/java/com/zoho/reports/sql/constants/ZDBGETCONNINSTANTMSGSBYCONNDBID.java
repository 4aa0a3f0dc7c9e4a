/*
 * Holds constants for reading the ConnInstantMsgs rows of one CONNDBINFOID, oldest CREATEDTIME
 * first, with four columns at indexes 0 to 3.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNINSTANTMSGSBYCONNDBID {

    public static final String QUERY_NAME = "ZDBGetConnInstantMsgsByConnDBID";
    /**
     * Rows are ordered by CREATEDTIME, which is not among the returned columns, and rows with
     * equal times have no set order.
     */
    public static final String TEMPLATE_QUERY = "SELECT ID,SERVICE,MSG,CONNDBINFOID FROM ConnInstantMsgs WHERE CONNDBINFOID = ${CONNDBINFOID:LONG} ORDER BY CREATEDTIME";
    public static final String DUMMY_QUERY = "SELECT ID,SERVICE,MSG,CONNDBINFOID FROM ConnInstantMsgs WHERE CONNDBINFOID = 1 ORDER BY CREATEDTIME";
    public static final int ID = 0;
    public static final String ID_KEY = "ID";
    public static final int SERVICE = 1;
    public static final String SERVICE_KEY = "SERVICE";
    public static final int MSG = 2;
    public static final String MSG_KEY = "MSG";
    public static final int CONNDBINFOID = 3;
    public static final String CONNDBINFOID_KEY = "CONNDBINFOID";

    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
}
