/*
 * Returns ZRODataDataSource connection ids for one database that match a root URL and a user name.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKODATADATASOURCEEXISTS {
	public static final String QUERY_NAME = "ZRCheckODataDataSourceExists";
	/**
	 * Both strings are compared by quoted equality against the stored column text; a NULL column
	 * never matches.
	 */
	public static final String TEMPLATE_QUERY = "select CONNECTIONID from ZRODataDataSource where DBID=${DBID:LONG}"
	+ " and ENCRYPTED_ROOTURL='${ENCRYPTED_ROOTURL:STRING}'" 
	+ " and ENCRYPTED_USERNAME='${ENCRYPTED_USERNAME:STRING}'"
	+";";
	public static final String DUMMY_QUERY = "select CONNECTIONID from ZRODataDataSource where DBID=1"
	+ " and ENCRYPTED_ROOTURL='STRING_ENCRYPTED_ROOTURL'" 
	+ " and ENCRYPTED_USERNAME='STRING_ENCRYPTED_USERNAME'"
	+";";
	/**
	 * Position 0 of the result; several identical rows give several ids.
	 */
	public static final int CONNECTIONID = 0;
	public static final String CONNECTIONID_KEY = "CONNECTIONID";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

		public static final String ENCRYPTED_ROOTURL = "ENCRYPTED_ROOTURL";
		public static final String ENCRYPTED_ROOTURL_TYPE = "STRING";

		public static final String ENCRYPTED_USERNAME = "ENCRYPTED_USERNAME";
		public static final String ENCRYPTED_USERNAME_TYPE = "STRING";

	}
}
