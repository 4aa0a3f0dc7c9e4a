/*
 * Writes one ConnectorUserInfo row for a CONNECTOR_UNIQUEID, using MySQL syntax. When the insert
 * meets an existing unique key, it rewrites that row's other columns instead. ARGS lists the five
 * markers and their types used to bind it.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNUSERINFO
{
    public static final String QUERY_NAME = "ZDBInsConnUserInfo";
    /**
     * Every marker except CONNECTOR_UNIQUEID appears twice, once in values and once in the update
     * clause, and one bound value fills both. With ZUID 10 and DBID 20, a repeated row ends with
     * ZUID=10 and DBID=20. The template quotes STRING markers but not LONG ones.
     */
    public static final String TEMPLATE_QUERY = "insert into  ConnectorUserInfo (CONNECTOR_UNIQUEID,ZUID,DBID,CONNECTORDBINFOID,SERVICENAME)"+
                                                " values "+
                                                "('${CONNECTOR_UNIQUEID:STRING}', ${ZUID:LONG}, ${DBID:LONG}, ${CONNECTORDBINFOID:LONG}, '${SERVICENAME:STRING}') "+
                                                " on duplicate key update ZUID=${ZUID:LONG}, DBID=${DBID:LONG}, CONNECTORDBINFOID=${CONNECTORDBINFOID:LONG}, SERVICENAME='${SERVICENAME:STRING}'";
    public static final String DUMMY_QUERY = "insert into  ConnectorUserInfo (CONNECTOR_UNIQUEID,ZUID,DBID,CONNECTORDBINFOID,SERVICENAME)"+
                                                " values "+
                                                "('STRING_CONNECTOR_UNIQUEID', 1, 1, 1, 'STRING_SERVICENAME') "+
                                                " on duplicate key update ZUID=1, DBID=1, CONNECTORDBINFOID=1, SERVICENAME='STRING_SERVICENAME'";
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String CONNECTOR_UNIQUEID = "CONNECTOR_UNIQUEID";
        public static final String CONNECTOR_UNIQUEID_TYPE = "STRING";
        public static final String CONNECTORDBINFOID = "CONNECTORDBINFOID";
        public static final String CONNECTORDBINFOID_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String SERVICENAME = "SERVICENAME";
        public static final String SERVICENAME_TYPE = "STRING";
    }
}
