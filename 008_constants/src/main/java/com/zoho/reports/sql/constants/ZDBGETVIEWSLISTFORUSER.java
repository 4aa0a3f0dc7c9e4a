/*
 * Names a SQL template that lists the IDs of ZDBDBObject rows whose database has the given
 * OWNER_ZUID, whose TYPE is outside 0 and 6, and whose LASTDESIGNMODTIME is at or before
 * TIMEPERIOD.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWSLISTFORUSER {
	
	public static final String QUERY_NAME = "ZDBGetViewsListForUser";
	public static final String TEMPLATE_QUERY = "select zo.ID from ZDBDBObject zo inner join ZDBDatabase zd on zo.DBID=zd.ID where zo.TYPE not in (0,6) and zd.OWNER_ZUID=${OWNER_ZUID:LONG} and zo.LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG}";
	public static final String DUMMY_QUERY = "select zo.ID from ZDBDBObject zo inner join ZDBDatabase zd on zo.DBID=zd.ID where zo.TYPE not in (0,6) and zd.OWNER_ZUID=1 and zo.LASTDESIGNMODTIME <= 1";
	
	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String TIMEPERIOD = "TIMEPERIOD";
		public static final String TIMEPERIOD_TYPE = "LONG";
	}
	
	/**
	 * The key carries the table alias, zo_ID, because the selected column is written as zo.ID.
	 */
	public static final int zo_ID = 0;
	public static final String zo_ID_KEY = "zo_ID";
}
