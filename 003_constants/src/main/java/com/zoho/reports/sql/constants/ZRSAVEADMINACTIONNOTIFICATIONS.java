/*
 * Holds a named MySQL multi-row insert into ZRGlobalAccountActionNotifications. The ROWS
 * two-dimensional array fills the VALUES list, one inner array per row. Each inner array follows
 * the eight listed columns in order. If a row hits a duplicate key, only TIME and IS_READ are
 * overwritten.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRSaveAdminActionNotifications for mySQL dialect
 */
public class ZRSAVEADMINACTIONNOTIFICATIONS {
	/**
	 * query name for ZRSaveAdminActionNotifications
	 */
	public static final String QUERY_NAME = "ZRSaveAdminActionNotifications";
	/**
	 * template query for ZRSaveAdminActionNotifications
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZRGlobalAccountActionNotifications (ID,FROMZUID,TOZUID,IS_READ,ACTION,ZSOID,METADATA,TIME) values ${ROWS:OBJECT_2D_ARRAY} on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";
	/**
	 * ZRSaveAdminActionNotifications argument names
	 */
	public static class ARGS {
		/**
		 * ROWS fills the VALUES list. In the dummy query each inner array becomes one
		 * parenthesised group, as in (1,'one'),(2,'two').
		 */
		public static final String ROWS = "ROWS";
		public static final String ROWS_TYPE = "OBJECT_2D_ARRAY";
	}
	/**
	 * dummy query for ZRSaveAdminActionNotifications
	 */
	public static final String DUMMY_QUERY = "INSERT INTO ZRGlobalAccountActionNotifications (ID,FROMZUID,TOZUID,IS_READ,ACTION,ZSOID,METADATA,TIME) values (1,'one'),(2,'two') on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";
}
