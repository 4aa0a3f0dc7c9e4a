/*
 * Describes a query that finds the connector info id whose QBDesktopDBInfo file path matches
 * FILEPATH, limited to connectors on the database given by DBID through ConnectorDBInfo.
 */
package com.zoho.reports.sql.constants;

public class GETQBDCONNWITHFILEPATH {
  
	public static final String QUERY_NAME = "GetQBDConnWithFilePath";
	/**
	 * FILEPATH is compared straight against ENCRYPTED_FILEPATH, so the argument has to be in the
	 * same form as the stored value to match.
	 */
	public static final String TEMPLATE_QUERY = "select qbd.CONNDBINFOID from QBDesktopDBInfo qbd inner join ConnectorDBInfo conndb on qbd.CONNDBINFOID = conndb.CONNDBINFOID where qbd.ENCRYPTED_FILEPATH='${FILEPATH:STRING}' and conndb.DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select qbd.CONNDBINFOID from QBDesktopDBInfo qbd inner join ConnectorDBInfo conndb on qbd.CONNDBINFOID = conndb.CONNDBINFOID where qbd.ENCRYPTED_FILEPATH='STRING_FILEPATH' and conndb.DBID=1";
	
	public static class ARGS 
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

		public static final String FILEPATH = "FILEPATH";
		public static final String FILEPATH_TYPE = "STRING";

	}
	
	/**
	 * The key keeps the qbd alias as qbd_CONNDBINFOID, which matches the aliased column in the
	 * select.
	 */
	public static final int qbd_CONNDBINFOID = 0;
	public static final String qbd_CONNDBINFOID_KEY = "qbd_CONNDBINFOID";
	
}
