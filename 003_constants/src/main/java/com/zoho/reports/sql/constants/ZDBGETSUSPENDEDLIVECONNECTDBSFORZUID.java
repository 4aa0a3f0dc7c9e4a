/*
 * Selects the ids of databases under one ZSOID that have STATUS 0 and were created by a named
 * service. Two arguments are bound, a LONG ZSOID and a STRING SERVICE, and only the ID column
 * comes back.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSUSPENDEDLIVECONNECTDBSFORZUID {
    public static final String QUERY_NAME = "ZDBGetSuspendedLiveConnectDBsForZUID";

    /**
     * The template already wraps the STRING placeholder in single quotes, so the bound SERVICE
     * value fills the space between them.
     */
    public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where ZSOID=${ZSOID:LONG} and STATUS = 0 and CREATEDBYSERVICE='${SERVICE:STRING}'" ;
    /**
     * String placeholders appear in the dummy as STRING_ followed by the argument name, here
     * 'STRING_SERVICE'.
     */
    public static final String DUMMY_QUERY = "select ID from ZDBDatabase where ZSOID=1 and STATUS = 0 and CREATEDBYSERVICE='STRING_SERVICE'" ;

    public static class ARGS
    {
        public static final String ZSOID ="ZSOID";
        public static final String ZSOID_TYPE ="LONG";
        public static final String SERVICE ="SERVICE";
        public static final String SERVICE_TYPE ="STRING";
    }

    public static final int ID = 0;
    public static final String ID_KEY = "ID";
}
