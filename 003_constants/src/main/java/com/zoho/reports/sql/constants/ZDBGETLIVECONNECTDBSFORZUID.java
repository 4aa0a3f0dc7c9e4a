/*
 * Holds the SQL that returns the ids of databases with STATUS = 1 under one ZSOID that were
 * created by a named service.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLIVECONNECTDBSFORZUID {
    public static final String QUERY_NAME = "ZDBGetLiveConnectDBsForZUID";
    /**
     * The SERVICE slot is already wrapped in single quotes in the template, so it expects raw
     * text. DUMMY_QUERY writes it as STRING_SERVICE.
     */
    public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where ZSOID=${ZSOID:LONG} and STATUS = 1 and CREATEDBYSERVICE='${SERVICE:STRING}'";
    public static final String DUMMY_QUERY ="select ID from ZDBDatabase where ZSOID=1 and STATUS = 1 and CREATEDBYSERVICE='STRING_SERVICE'";

    public static final int ID = 0;
    public static final String ID_KEY = "ID";

    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";

        public static final String SERVICE = "SERVICE";
        public static final String SERVICE_TYPE = "STRING";

    }
}
