/*
 * Returns the CONNECTIONID of ZRCloudDBDataSource rows for one database that match a database
 * type, driver class, JDBC URL and user name. Unlike the general cloud source check, only these
 * four string fields and DBID take part, so other ENCRYPTED_ columns are ignored.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKDATASOURCEEXISTSFORJDBC {
	public static final String QUERY_NAME = "ZRCheckDataSourceExistsForJDBC";
	/**
	 * The strings are compared by quoted equality, so they must match the stored column text
	 * exactly; NULL columns never match.
	 */
	public static final String TEMPLATE_QUERY = "select CONNECTIONID from ZRCloudDBDataSource where DBID=${DBID:LONG}"
	+ " and DATABASETYPE='${DATABASETYPE:STRING}' and ENCRYPTED_DRIVERCLASS='${ENCRYPTED_DRIVERCLASS:STRING}'" 
	+ " and ENCRYPTED_JDBCURL = '${ENCRYPTED_JDBCURL:STRING}'"
	+ " and ENCRYPTED_USERNAME='${ENCRYPTED_USERNAME:STRING}'"
	+";";
	public static final String DUMMY_QUERY = "select CONNECTIONID from ZRCloudDBDataSource where DBID=1 and DATABASETYPE='STRING_DATABASETYPE'"
	+ " and ENCRYPTED_DRIVERCLASS='STRING_ENCRYPTED_DRIVERCLASS'" 
	+ " and ENCRYPTED_JDBCURL = 'STRING_ENCRYPTED_JDBCURL'"
	+ " and ENCRYPTED_USERNAME='STRING_ENCRYPTED_USERNAME'"
	+";";
	/**
	 * Position 0 of the single-column result; each matching row gives one CONNECTIONID.
	 */
	public static final int CONNECTIONID = 0;
	public static final String CONNECTIONID_KEY = "CONNECTIONID";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		/**
		 * Names and type tags of the five placeholders, matched to the template by name.
		 */
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

		public static final String DATABASETYPE = "DATABASETYPE";
		public static final String DATABASETYPE_TYPE = "STRING";

		public static final String ENCRYPTED_JDBCURL = "ENCRYPTED_JDBCURL";
		public static final String ENCRYPTED_JDBCURL_TYPE = "STRING";

		public static final String ENCRYPTED_DRIVERCLASS = "ENCRYPTED_DRIVERCLASS";
		public static final String ENCRYPTED_DRIVERCLASS_TYPE = "STRING";

		public static final String ENCRYPTED_USERNAME = "ENCRYPTED_USERNAME";
		public static final String ENCRYPTED_USERNAME_TYPE = "STRING";

	}
}
