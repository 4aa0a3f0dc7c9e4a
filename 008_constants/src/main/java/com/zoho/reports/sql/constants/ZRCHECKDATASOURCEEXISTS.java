/*
 * Returns the CONNECTIONID of ZRCloudDBDataSource rows for one database whose DATABASETYPE and
 * every listed ENCRYPTED_ column equal the given values. All eleven conditions are joined by AND,
 * so a single differing field means no match. The caller reads the single result column by
 * position 0 or by CONNECTIONID_KEY, and ARGS supplies one name and type per placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKDATASOURCEEXISTS {
	public static final String QUERY_NAME = "ZRCheckDataSourceExists";
	/**
	 * The ten STRING values are compared by equality inside single quotes, so they must be passed
	 * in exactly the form stored in those columns. A row whose compared column is NULL never
	 * equals a quoted value and is never returned.
	 */
	public static final String TEMPLATE_QUERY = "select CONNECTIONID from ZRCloudDBDataSource where DBID=${DBID:LONG}"
	+ " and DATABASETYPE='${DATABASETYPE:STRING}' and ENCRYPTED_HOSTNAME='${ENCRYPTED_HOSTNAME:STRING}' and ENCRYPTED_PORT='${ENCRYPTED_PORT:STRING}'" 
	+ " and ENCRYPTED_INSTANCENAME='${ENCRYPTED_INSTANCENAME:STRING}' and ENCRYPTED_WAREHOUSENAME='${ENCRYPTED_WAREHOUSENAME:STRING}'"
	+ " and ENCRYPTED_S3OUTPUTLOCATION='${ENCRYPTED_S3OUTPUTLOCATION:STRING}'"
	+ "and ENCRYPTED_SID='${ENCRYPTED_SID:STRING}' and ENCRYPTED_PROJECTID='${ENCRYPTED_PROJECTID:STRING}'"
	+ " and ENCRYPTED_USERNAME='${ENCRYPTED_USERNAME:STRING}'"
	+ " and ENCRYPTED_CLOUDDATABASENAME='${ENCRYPTED_CLOUDDATABASENAME:STRING}'"	
	+";";
	/**
	 * DBID reads 1, and most STRING placeholders read STRING_ followed by their argument name.
	 */
	public static final String DUMMY_QUERY = "select CONNECTIONID from ZRCloudDBDataSource where DBID=1 and DATABASETYPE='STRING_DATABASETYPE'"
	+ " and ENCRYPTED_HOSTNAME='STRING_ENCRYPTED_HOSTNAME' and ENCRYPTED_PORT='STRING_ENCRYPTED_PORT'" 
	+ " and ENCRYPTED_INSTANCENAME='STRING_ENCRYPTED_INSTANCENAME' and ENCRYPTED_WAREHOUSENAME='STRING_ENCRYPTED_WAREHOUSENAME'" 
	+ " and ENCRYPTED_S3OUTPUTLOCATION='X=Y'"
	+ "and ENCRYPTED_SID='STRING_ENCRYPTED_SID' and ENCRYPTED_PROJECTID='STRING_ENCRYPTED_PROJECTID'"
	+ " and ENCRYPTED_USERNAME='STRING_ENCRYPTED_USERNAME'"
	+ " and ENCRYPTED_CLOUDDATABASENAME='STRING_ENCRYPTED_CLOUDDATABASENAME'"
	+";";
	/**
	 * The only selected column, at position 0. If several rows hold identical values, each one
	 * comes back as a separate result row.
	 */
	public static final int CONNECTIONID = 0;
	public static final String CONNECTIONID_KEY = "CONNECTIONID";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		/**
		 * The order of the arguments here does not follow the query text; each constant pairs with
		 * the placeholder of the same name.
		 */
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

		public static final String DATABASETYPE = "DATABASETYPE";
		public static final String DATABASETYPE_TYPE = "STRING";

		public static final String ENCRYPTED_INSTANCENAME = "ENCRYPTED_INSTANCENAME";
		public static final String ENCRYPTED_INSTANCENAME_TYPE = "STRING";

		public static final String ENCRYPTED_WAREHOUSENAME = "ENCRYPTED_WAREHOUSENAME";
		public static final String ENCRYPTED_WAREHOUSENAME_TYPE = "STRING";
		
		public static final String ENCRYPTED_S3OUTPUTLOCATION = "ENCRYPTED_S3OUTPUTLOCATION";
		public static final String ENCRYPTED_S3OUTPUTLOCATION_TYPE = "STRING";
		
		public static final String ENCRYPTED_USERNAME = "ENCRYPTED_USERNAME";
		public static final String ENCRYPTED_USERNAME_TYPE = "STRING";

		public static final String ENCRYPTED_HOSTNAME = "ENCRYPTED_HOSTNAME";
		public static final String ENCRYPTED_HOSTNAME_TYPE = "STRING";

		public static final String ENCRYPTED_PORT = "ENCRYPTED_PORT";
		public static final String ENCRYPTED_PORT_TYPE = "STRING";

		public static final String ENCRYPTED_SID = "ENCRYPTED_SID";
		public static final String ENCRYPTED_SID_TYPE = "STRING";
		
		public static final String ENCRYPTED_CLOUDDATABASENAME = "ENCRYPTED_CLOUDDATABASENAME";
		public static final String ENCRYPTED_CLOUDDATABASENAME_TYPE = "STRING";

		public static final String ENCRYPTED_PROJECTID = "ENCRYPTED_PROJECTID";
		public static final String ENCRYPTED_PROJECTID_TYPE = "STRING";

	}
}
