/*
 * Describes the named query "ZDBGetConnsForUser". It returns the CONNDBINFOID of each connector
 * that has a given DELETESTATUS and SERVICENAME and belongs to a database with STATUS 1 under one
 * ZSOID. Results are ordered newest first by CREATEDTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNSFORUSER
{
    public static final String QUERY_NAME = "ZDBGetConnsForUser";
    /**
     * SERVICENAME is wrapped in single quotes inside the template, so its value is inserted into a
     * SQL string literal. DUMMY_QUERY shows this as 'STRING_SERVICENAME'.
     */
    public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZDBDatabase zdb on cdi.DBID=zdb.ID where cdi.DELETESTATUS = ${DELETESTATUS:LONG} and cdi.SERVICENAME = '${SERVICENAME:STRING}' and zdb.ZSOID = ${ZSOID:LONG} and zdb.STATUS = 1 order by cdi.CREATEDTIME desc";
    public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZDBDatabase zdb on cdi.DBID=zdb.ID where cdi.DELETESTATUS = 1 and cdi.SERVICENAME = 'STRING_SERVICENAME' and zdb.ZSOID = 1 and zdb.STATUS = 1 order by cdi.CREATEDTIME desc";
    public static final int cdi_CONNDBINFOID = 0;
    public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";
    /**
     * The order of the ARGS entries does not follow the order of the placeholders; the names are
     * what tie them to the template.
     */
    public static class ARGS
    {
        public static final String DELETESTATUS = "DELETESTATUS";
        public static final String DELETESTATUS_TYPE = "LONG";
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        public static final String SERVICENAME = "SERVICENAME";
        public static final String SERVICENAME_TYPE = "STRING";
    }
}
