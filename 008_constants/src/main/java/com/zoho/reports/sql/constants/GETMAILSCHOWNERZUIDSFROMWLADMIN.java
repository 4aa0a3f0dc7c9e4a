/*
 * Returns each distinct ZUID found on mail schedules whose database is owned by the given ZUID,
 * with the argument name and type callers must pass and the index and key for reading the one
 * result column.
 */
package com.zoho.reports.sql.constants;

public class GETMAILSCHOWNERZUIDSFROMWLADMIN{
	public static final String QUERY_NAME = "GetMailSchOwnerZUIDsFromWLAdmin";
	public static final String TEMPLATE_QUERY = "select distinct(ms.ZUID) from ZDBMailSchedule ms inner join ZDBDatabase db on db.ID = ms.DBID where db.OWNER_ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "select distinct(ms.ZUID) from ZDBMailSchedule ms inner join ZDBDatabase db on db.ID = ms.DBID where db.OWNER_ZUID = 1";
	public static final int ms_ZUID = 0;
	public static final String ms_ZUID_KEY = "ms_ZUID";

	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
