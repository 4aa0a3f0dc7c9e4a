/*
 * Holds one statement returning IDs of objects with TYPE outside 0 and 6, in databases of one
 * ZSOID, whose LASTDESIGNMODTIME is at most TIMEPERIOD.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWSLISTFORUSER {

	public static final String QUERY_NAME = "ZDBGetViewsListForUser";

	/**
	 * There is no STATUS filter and no LIMIT here, so every matching object is returned.
	 */
	public static final String TEMPLATE_QUERY = "select zo.ID from ZDBDBObject zo inner join ZDBDatabase zd on zo.DBID=zd.ID where zo.TYPE not in (0,6) and zd.ZSOID=${ZSOID:LONG} and zo.LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG}";

	public static final String DUMMY_QUERY = "select zo.ID from ZDBDBObject zo inner join ZDBDatabase zd on zo.DBID=zd.ID where zo.TYPE not in (0,6) and zd.ZSOID=1 and zo.LASTDESIGNMODTIME <= 1";

	public static final int zo_ID = 0;
	public static final String zo_ID_KEY = "zo_ID";

	public static class ARGS {

		public static final String TIMEPERIOD = "TIMEPERIOD";
		public static final String TIMEPERIOD_TYPE = "LONG";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

}
