/*
 * Holds the PostgreSQL form of the alert insert, using ON CONFLICT on the columns (TIME, TOZUID,
 * ALERTID). PostgreSQL needs a unique index or constraint on exactly those columns for this clause
 * to work. On conflict the row takes SUBJECT, MESSAGE, IS_READ, FROMZUID, OBJID and DBID from the
 * incoming row through EXCLUDED. The conflict columns and ID stay as stored. The MySQL form
 * updates only TIME and IS_READ.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRSaveAlertNotification PostgreSQL dialect of ZRSaveAlertNotification
 */
public class ZRSAVEALERTNOTIFICATION_PGSQL {
	/**
	 * query name for ZRSaveAlertNotification_pgsql
	 */
	public static final String QUERY_NAME = "ZRSaveAlertNotification_pgsql";
	/**
	 * template query for ZRSaveAlertNotification_pgsql
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRGlobalAlertNotifications(TIME, TOZUID, ALERTID, SUBJECT, MESSAGE, IS_READ, FROMZUID, OBJID, DBID, ID) values ${ROWS:OBJECT_2D_ARRAY} ON CONFLICT (TIME, TOZUID, ALERTID) DO UPDATE SET SUBJECT=EXCLUDED.SUBJECT, MESSAGE=EXCLUDED.MESSAGE, IS_READ=EXCLUDED.IS_READ, FROMZUID=EXCLUDED.FROMZUID, OBJID=EXCLUDED.OBJID, DBID=EXCLUDED.DBID";
	/**
	 * ZRSaveAlertNotification_pgsql argument names
	 */
	public static class ARGS {
		/**
		 * ROWS fills the VALUES list, one inner array per row. The values are in the order of the
		 * ten listed columns.
		 */
		public static final String ROWS = "ROWS";
		public static final String ROWS_TYPE = "OBJECT_2D_ARRAY";
	}
	/**
	 * dummy query for ZRSaveAlertNotification_pgsql
	 */
	public static final String DUMMY_QUERY = "insert into ZRGlobalAlertNotifications(TIME, TOZUID, ALERTID, SUBJECT, MESSAGE, IS_READ, FROMZUID, OBJID, DBID, ID) values (1,'one'),(2,'two') ON CONFLICT (TIME, TOZUID, ALERTID) DO UPDATE SET SUBJECT=EXCLUDED.SUBJECT, MESSAGE=EXCLUDED.MESSAGE, IS_READ=EXCLUDED.IS_READ, FROMZUID=EXCLUDED.FROMZUID, OBJID=EXCLUDED.OBJID, DBID=EXCLUDED.DBID";
}
