/*
 * Defines a lookup that returns the NAME of the ZDBDatabase row whose ID equals the LONG parameter
 * ID. The name comes back as DBNAME at column index 0, and an unknown ID yields no row.
 */
package com.zoho.reports.sql.constants;

public class ZRJSONBEAN_GET_DB_PATH_BYID {

	public static final String QUERY_NAME = "ZRJSONBean_GET_DB_PATH_BYID";
	public static final String TEMPLATE_QUERY = "select ZDBDatabase.NAME DBNAMEfrom ZDBDatabase where  ZDBDatabase.ID=${ID:LONG}";
	public static final String DUMMY_QUERY = "select ZDBDatabase.NAME DBNAMEfrom ZDBDatabase where  ZDBDatabase.ID=1";

	public static final int DBNAME = 0;
	public static final String DBNAME_KEY = "DBNAME";

	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
}
