/*
 * Checks that a local file connection id exists by selecting it back; an empty result means there
 * is no such row.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKLOCALFILECONNECTIONID {
	public static final String QUERY_NAME = "ZRCheckLocalFileConnectionID";
	/**
	 * The only returned value is the id that was passed in, so a hit merely confirms existence.
	 */
	public static final String TEMPLATE_QUERY = "select CONNECTIONID from ZRLocalFileDataSource where CONNECTIONID=${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "select CONNECTIONID from ZRLocalFileDataSource where CONNECTIONID=1;";
	public static final int CONNECTIONID = 0;
	public static final String CONNECTIONID_KEY = "CONNECTIONID";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";

	}
}
