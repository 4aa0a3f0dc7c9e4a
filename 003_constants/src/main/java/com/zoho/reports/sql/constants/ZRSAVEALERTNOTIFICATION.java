/*
 * Holds a named MySQL multi-row insert into ZRGlobalAlertNotifications. The ROWS two-dimensional
 * array supplies the values, and each inner array must follow the ten listed columns in order,
 * starting with TIME and ending with ID. If a row hits a duplicate key, only TIME and IS_READ are
 * updated.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRSaveAlertNotification for mySQL dialect
 */
public class ZRSAVEALERTNOTIFICATION {
	/**
	 * query name for ZRSaveAlertNotification
	 */
	public static final String QUERY_NAME = "ZRSaveAlertNotification";
	/**
	 * template query for ZRSaveAlertNotification
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRGlobalAlertNotifications(TIME, TOZUID, ALERTID, SUBJECT, MESSAGE, IS_READ, FROMZUID, OBJID, DBID, ID)"
			+ " values ${ROWS:OBJECT_2D_ARRAY} on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";
	/**
	 * ZRSaveAlertNotification argument names
	 */
	public static class ARGS {
		/**
		 * Each inner array of ROWS becomes one parenthesised VALUES group.
		 */
		public static final String ROWS = "ROWS";
		public static final String ROWS_TYPE = "OBJECT_2D_ARRAY";
	}
	/**
	 * dummy query for ZRSaveAlertNotification
	 */
	public static final String DUMMY_QUERY = "insert into ZRGlobalAlertNotifications(TIME, TOZUID, ALERTID, SUBJECT, MESSAGE, IS_READ, FROMZUID, OBJID, DBID, ID)"
			+ " values (1,'one'),(2,'two') on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";
}
