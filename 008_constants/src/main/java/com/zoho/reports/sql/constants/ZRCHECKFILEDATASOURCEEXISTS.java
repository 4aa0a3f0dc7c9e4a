/*
 * Returns connection ids from ZRLocalFileDataSource for one database, agent and type, with all
 * three filters required together.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKFILEDATASOURCEEXISTS {
	public static final String QUERY_NAME = "ZRCheckFileDataSourceExists";
	/**
	 * All three placeholders are LONG and unquoted, so TYPE is compared as a number.
	 */
	public static final String TEMPLATE_QUERY = "select zl.CONNECTIONID from ZRLocalFileDataSource zl"
	+ " where zl.DBID=${DBID:LONG} and zl.AGENTID=${AGENTID:LONG} and zl.TYPE=${TYPE:LONG};";
	public static final String DUMMY_QUERY = "select zl.CONNECTIONID from ZRLocalFileDataSource zl"
	+ " where zl.DBID=1 and zl.AGENTID=1 and zl.TYPE=1;";
	/**
	 * The key joins the alias zl to the column name, giving zl_CONNECTIONID at position 0.
	 */
	public static final int zl_CONNECTIONID = 0;
	public static final String zl_CONNECTIONID_KEY = "zl_CONNECTIONID";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";

		public static final String AGENTID = "AGENTID";
		public static final String AGENTID_TYPE = "LONG";

	}
}
