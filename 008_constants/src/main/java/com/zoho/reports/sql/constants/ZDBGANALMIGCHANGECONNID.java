/*
 * Names one SQL update that sets SERVICENAME on the ConnectorDBInfo row whose CONNDBINFOID
 * matches, with the argument names and types for its ${NAME:TYPE} placeholders; the dummy copy
 * puts STRING_ plus the name in text slots and 1 in LONG slots.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGCHANGECONNID {

	public static final String QUERY_NAME = "ZDBGAnalMigChangeConnId";

	public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set SERVICENAME = '${SERVICE:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "update ConnectorDBInfo set SERVICENAME = 'STRING_SERVICE' where CONNDBINFOID = 1";

	public static class ARGS {
		public static final String SERVICE = "SERVICE";
		public static final String SERVICE_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
