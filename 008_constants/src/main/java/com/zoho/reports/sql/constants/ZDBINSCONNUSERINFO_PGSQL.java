/*
 * PostgreSQL form of the ConnectorUserInfo upsert, with the same arguments and the same repeated
 * markers as the MySQL statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNUSERINFO_PGSQL
{
    public static final String QUERY_NAME = "ZDBInsConnUserInfo_pgsql";
    /**
     * The conflict target (CONNECTOR_UNIQUEID,SERVICENAME) needs a unique index or constraint on
     * that pair. A second write for the same pair updates ZUID, DBID and CONNECTORDBINFOID;
     * SERVICENAME is set to the value it already matched. The pieces join as ")values" and ")ON
     * CONFLICT" with no space, which parses because the closing parenthesis ends the token.
     */
    public static final String TEMPLATE_QUERY = "insert into  ConnectorUserInfo (CONNECTOR_UNIQUEID,ZUID,DBID,CONNECTORDBINFOID,SERVICENAME)"+
    "values "+
    "('${CONNECTOR_UNIQUEID:STRING}', ${ZUID:LONG}, ${DBID:LONG}, ${CONNECTORDBINFOID:LONG}, '${SERVICENAME:STRING}')"+
    "ON CONFLICT (CONNECTOR_UNIQUEID,SERVICENAME) DO UPDATE SET ZUID=${ZUID:LONG}, DBID=${DBID:LONG}, CONNECTORDBINFOID=${CONNECTORDBINFOID:LONG}, SERVICENAME='${SERVICENAME:STRING}'";
    public static final String DUMMY_QUERY = "insert into  ConnectorUserInfo (CONNECTOR_UNIQUEID,ZUID,DBID,CONNECTORDBINFOID,SERVICENAME)"+
    "values "+
    "('STRING_CONNECTOR_UNIQUEID', 1, 1, 1, 'STRING_SERVICENAME')"+
    "ON CONFLICT (CONNECTOR_UNIQUEID,SERVICENAME) DO UPDATE SET ZUID=1, DBID=1, CONNECTORDBINFOID=1, SERVICENAME='STRING_SERVICENAME'";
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
