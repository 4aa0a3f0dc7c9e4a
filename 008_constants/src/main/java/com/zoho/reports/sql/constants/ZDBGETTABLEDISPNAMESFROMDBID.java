/*
 * Defines a query that lists the display names of one database's objects, keeping only objects
 * with TYPE 0 and STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLEDISPNAMESFROMDBID
{
	public static final String QUERY_NAME = "ZDBGetTableDispNamesFromDbId";
	/**
	 * The join to ZDBDatabase adds no column, but it drops any object whose DBID has no matching
	 * ZDBDatabase row.
	 */
	public static final String TEMPLATE_QUERY = "select db.DISPLAYNAME FROM ZDBDBObject db join ZDBDatabase da on db.DBID=da.ID where da.ID=${DBID:LONG} and db.TYPE = 0 and db.STATUS=1";
	public static final String DUMMY_QUERY = "select db.DISPLAYNAME FROM ZDBDBObject db join ZDBDatabase da on db.DBID=da.ID where da.ID=1 and db.TYPE = 0 and db.STATUS=1";
	
	public static final int db_DISPLAYNAME = 0;
	public static final String db_DISPLAYNAME_KEY = "db_DISPLAYNAME";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
