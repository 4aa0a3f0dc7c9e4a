/*
 * Lists the IDs of ZDBSharedDatabase rows owned by the LONG OWNER_ZUID; ID is read at column index
 * 0 of each result row.
 */
package com.zoho.reports.sql.constants;

public class ZROPSELECTSHAREDDATABASESQRY {
	public static final String QUERY_NAME = "ZROPSelectSharedDatabasesQry";
	public static final String TEMPLATE_QUERY = "select ID from ZDBSharedDatabase where OWNER_ZUID=${OWNER_ZUID:LONG}";

	public static final String DUMMY_QUERY = "select ID from ZDBSharedDatabase where OWNER_ZUID=1";
	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}

	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}
