/*
 * Holds constants for a query that reads NO_OF_SCH_ALERTS from ZRDBResource for one DBID, with the
 * single result at index 0. A database with no ZRDBResource row gives an empty result, not zero.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDBALERTSCHCOUNT {
	public static final String QUERY_NAME = "ZRGetDBAlertSchCount";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select NO_OF_SCH_ALERTS from ZRDBResource where DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select NO_OF_SCH_ALERTS from ZRDBResource where DBID=1";
	public static final int NO_OF_SCH_ALERTS = 0;
	public static final String NO_OF_SCH_ALERTS_KEY = "NO_OF_SCH_ALERTS";
}
