/*
 * Upserts row counts and refresh times into ZRTableResource in one statement, using the MySQL ON
 * DUPLICATE KEY UPDATE form.
 */
package com.zoho.reports.sql.constants;

public class ZRREFRESHTABLERESOURCE {
	public static final String QUERY_NAME = "ZRRefreshTableResource";
	/**
	 * VALUES expands a 2D array with one tuple per row, in the order DBID, TABLEID, ROWCOUNT,
	 * LAST_REFRESHED_TIME. On a key clash, values() copies in the new ROWCOUNT and time while DBID
	 * and TABLEID stay as they were.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT, LAST_REFRESHED_TIME ) VALUES ${VALUES:OBJECT_2D_ARRAY}  ON DUPLICATE KEY UPDATE ROWCOUNT=values(ROWCOUNT), LAST_REFRESHED_TIME=values(LAST_REFRESHED_TIME)";
	public static final String DUMMY_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT, LAST_REFRESHED_TIME ) VALUES (1,'one'),(2,'two')  ON DUPLICATE KEY UPDATE ROWCOUNT=values(ROWCOUNT), LAST_REFRESHED_TIME=values(LAST_REFRESHED_TIME)";
	
	public static class ARGS{
		public static final String VALUES = "VALUES";
		public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
	}
}
