/*
 * Names a query that lists ZUID, EMAILID and ZAID for every ZDBDBAdminMembers row of one DBID; no
 * status column is read or filtered, and the int constants give each value's position in a result
 * row.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETACTIVEANDINACTIVEUSERS {

	public static final String QUERY_NAME = "ZDBGetActiveAndInactiveUsers";

	public static final String TEMPLATE_QUERY = "select ZUID, EMAILID, ZAID from ZDBDBAdminMembers where DBID=${DBID:LONG}";

	public static final String DUMMY_QUERY = "select ZUID, EMAILID, ZAID from ZDBDBAdminMembers where DBID=1";

	//Column names
	public static final int ZUID = 0;
	public static final String ZUID_KEY = "ZUID";
	public static final int EMAILID = 1;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int ZAID = 2;
	public static final String ZAID_KEY = "ZAID";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
