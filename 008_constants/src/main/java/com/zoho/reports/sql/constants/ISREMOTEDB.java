/*
 * Holds a named select that reports whether the ZDBDatabase row with ID DBID was created by the
 * given service.
 */
package com.zoho.reports.sql.constants;

public class ISREMOTEDB {
	public static final String QUERY_NAME = "isRemoteDB";
	/**
	 * IF yields the strings 'true' or 'false', not a boolean. A NULL CREATEDBYSERVICE gives
	 * 'false', and an unknown ID gives no row.
	 */
	public static final String TEMPLATE_QUERY = "SELECT IF(zdbdb.CREATEDBYSERVICE='${SERVICE:STRING}', 'true', 'false') as isRemote"
			+ " FROM ZDBDatabase zdbdb"
			+ " WHERE zdbdb.ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "SELECT IF(zdbdb.CREATEDBYSERVICE='STRING_SERVICE', 'true', 'false') as isRemote"
			+ " FROM ZDBDatabase zdbdb"
			+ " WHERE zdbdb.ID=1";
	
	
	public static class ARGS {
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			public static final String SERVICE = "SERVICE";
			public static final String SERVICE_TYPE = "STRING";
	
	}
	
	
	public static final int isRemote  = 0;
	public static final String isRemote_KEY  = "isRemote";
}
