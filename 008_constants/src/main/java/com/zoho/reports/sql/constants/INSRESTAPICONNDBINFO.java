/*
 * Holds the named insert that records HOST, PORT and PROTOCOL for a connection row in
 * RestConnDBInfo, keyed by CONNDBINFOID, with its dummy form and placeholder list.
 */
package com.zoho.reports.sql.constants;

public class INSRESTAPICONNDBINFO {
	public static final String QUERY_NAME = "InsRESTAPIConnDBInfo";
	public static final String TEMPLATE_QUERY = "insert into RestConnDBInfo(CONNDBINFOID,HOST,PORT,PROTOCOL)    values (${CONNDBINFOID:LONG},'${HOST:STRING}','${PORT:STRING}','${PROTOCOL:STRING}')";
	public static final String DUMMY_QUERY = "insert into RestConnDBInfo(CONNDBINFOID,HOST,PORT,PROTOCOL)    values (1,'STRING_HOST','STRING_PORT','STRING_PROTOCOL')";
	/**
	 * Each name here matches a ${NAME:TYPE} marker in the template, and its _TYPE value repeats
	 * that marker's type.
	 */
	public static class ARGS {
			public static final String PORT = "PORT";
			public static final String PORT_TYPE = "STRING";
			public static final String CONNDBINFOID = "CONNDBINFOID";
			public static final String CONNDBINFOID_TYPE = "LONG";
			public static final String PROTOCOL = "PROTOCOL";
			public static final String PROTOCOL_TYPE = "STRING";
			public static final String HOST = "HOST";
			public static final String HOST_TYPE = "STRING";
	}
}
