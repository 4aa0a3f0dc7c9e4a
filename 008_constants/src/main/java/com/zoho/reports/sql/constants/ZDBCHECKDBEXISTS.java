/*
 * Names one SQL template that returns the ID of the ZDBDatabase row with the given DBID and
 * STATUS=1, so an empty result means no such row is active.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKDBEXISTS {

	public static final String QUERY_NAME = "ZDBCheckDBExists";

	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where ID=${DBID:LONG} and STATUS=1";

	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where ID=1 and STATUS=1";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";

}
