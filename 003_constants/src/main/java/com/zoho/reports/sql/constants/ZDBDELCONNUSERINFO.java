/*
 * Deletes the ConnectorUserInfo rows of one connector id whose SERVICENAME is in the given list.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELCONNUSERINFO{
	 public static class ARGS 
    {
        /**
         * The template supplies the single quotes around this STRING value, so the value is placed
         * without its own quotes.
         */
        public static final String CONNECTOR_UNIQUEID = "CONNECTOR_UNIQUEID";
        public static final String CONNECTOR_UNIQUEID_TYPE = "STRING";
        public static final String SERVICE = "SERVICE";
        public static final String SERVICE_TYPE = "OBJECT_ARRAY";
    }public static final String QUERY_NAME = "ZDBDelConnUserInfo";public static final String TEMPLATE_QUERY = "delete from ConnectorUserInfo where  SERVICENAME in (${SERVICE:OBJECT_ARRAY}) and CONNECTOR_UNIQUEID = '${CONNECTOR_UNIQUEID:STRING}'";public static final String DUMMY_QUERY = "delete from ConnectorUserInfo where  SERVICENAME in (\"1\",\"2\",\"3\") and CONNECTOR_UNIQUEID = 'STRING_CONNECTOR_UNIQUEID'";}
