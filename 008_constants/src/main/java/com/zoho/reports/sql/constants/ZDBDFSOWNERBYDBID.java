/*
 * Returns OWNER_ZUID for database DBID only when that owner equals USER_ZUID. The result is
 * therefore either that same id or no row at all, which makes the query an ownership test.
 */
package com.zoho.reports.sql.constants;

public class ZDBDFSOWNERBYDBID {

	public static final String QUERY_NAME = "ZDBDFSOwnerByDBID";
	public static final String TEMPLATE_QUERY = "select db.OWNER_ZUID from ZDBDatabase db where db.OWNER_ZUID=${USER_ZUID:LONG} and db.ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select db.OWNER_ZUID from ZDBDatabase db where db.OWNER_ZUID=1 and db.ID=1";

	public static final int db_OWNER_ZUID = 000;
	public static final String db_OWNER_ZUID_KEY = "db_OWNER_ZUID";

	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}


}
