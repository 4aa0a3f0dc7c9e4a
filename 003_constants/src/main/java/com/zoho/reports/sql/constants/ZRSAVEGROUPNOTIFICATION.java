package com.zoho.reports.sql.constants;

/**
 * ZRSaveGroupNotification for mySQL dialect
 */
public class ZRSAVEGROUPNOTIFICATION {
	/**
	 * query name for ZRSaveGroupNotification
	 */
	public static final String QUERY_NAME = "ZRSaveGroupNotification";
	/**
	 * template query for ZRSaveGroupNotification
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRGlobalGroupNotifications(TIME, TOZUID, FROMZUID, GROUPID, DBID, IS_READ, ID, TYPE, ZSOID) values ${ROWS:OBJECT_2D_ARRAY} on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";
	/**
	 * ZRSaveGroupNotification argument names
	 */
	public static class ARGS {
		/**
		 * Each inner array holds values in the order TIME, TOZUID, FROMZUID, GROUPID, DBID,
		 * IS_READ, ID, TYPE, ZSOID. Saving an existing key again refreshes only TIME and IS_READ.
		 */
		public static final String ROWS = "ROWS";
		public static final String ROWS_TYPE = "OBJECT_2D_ARRAY";
	}
	/**
	 * dummy query for ZRSaveGroupNotification
	 */
	public static final String DUMMY_QUERY = "insert into ZRGlobalGroupNotifications(TIME, TOZUID, FROMZUID, GROUPID, DBID, IS_READ, ID, TYPE, ZSOID) values (1,'one'),(2,'two') on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";
}
