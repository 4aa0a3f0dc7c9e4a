package com.zoho.reports.sql.constants;

/**
 * ZRSaveGenericNotification for mySQL dialect
 */
public class ZRSAVEGENERICNOTIFICATION {
	/**
	 * query name for ZRSaveGenericNotification
	 */
	public static final String QUERY_NAME = "ZRSaveGenericNotification";
	/**
	 * template query for ZRSaveGenericNotification
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRGlobalGenericNotifications(TIME, TOZUID, FROMZUID, TYPE, METADATA, IS_READ, ID, ZSOID) values ${ROWS:OBJECT_2D_ARRAY}";
	/**
	 * ZRSaveGenericNotification argument names
	 */
	public static class ARGS {
		/**
		 * There is no conflict clause, so a row that collides with an existing key makes the whole
		 * insert fail. Inner arrays follow the column order, from TIME through ZSOID.
		 */
		public static final String ROWS = "ROWS";
		public static final String ROWS_TYPE = "OBJECT_2D_ARRAY";
	}
	/**
	 * dummy query for ZRSaveGenericNotification
	 */
	public static final String DUMMY_QUERY = "insert into ZRGlobalGenericNotifications(TIME, TOZUID, FROMZUID, TYPE, METADATA, IS_READ, ID, ZSOID) values (1,'one'),(2,'two')";
}
