/*
 * Names an upsert into ZDBUserDeactivations that stores six deactivation counts for one user. The
 * INSERT adds a row when no key collides. Otherwise ON DUPLICATE KEY UPDATE writes the incoming
 * counts over the stored row in place. ARGS lists all seven LONG slots, one per inserted column.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESETUSERDEACTRESOURCES
{
	public static final String QUERY_NAME = "ZDBResetUserDeActResources";
	/**
	 * VALUES(col) in the update list reads the value this statement tried to insert into col, so
	 * each count is replaced, not added: a USERCOUNT of 5 over a stored 3 leaves 5, not 8.
	 * USER_ZUID itself is not in the update list.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZDBUserDeactivations(DEACT_NO_OF_USERS, DEACT_NO_OF_QT, DEACT_SCHEDULED_IMPORT, USER_ZUID,DEACT_NO_OF_MAIL_SCH, DEACT_NO_OF_ALERT_SCH, DEACT_NO_OF_SNAPSHOT_SCH) VALUES (${USERCOUNT:LONG}, ${QTCOUNT:LONG}, ${SCHCOUNT:LONG}, ${USER_ZUID:LONG},${MAILSCHCOUNT:LONG},${ALERTSCHCOUNT:LONG},${SNAPSHOTSCHCOUNT:LONG}) ON DUPLICATE KEY UPDATE DEACT_NO_OF_USERS=VALUES(DEACT_NO_OF_USERS), DEACT_NO_OF_QT=VALUES(DEACT_NO_OF_QT), DEACT_SCHEDULED_IMPORT=VALUES(DEACT_SCHEDULED_IMPORT),DEACT_NO_OF_MAIL_SCH=VALUES(DEACT_NO_OF_MAIL_SCH),DEACT_NO_OF_MAIL_SCH=VALUES(DEACT_NO_OF_MAIL_SCH),DEACT_NO_OF_ALERT_SCH=VALUES(DEACT_NO_OF_ALERT_SCH),DEACT_NO_OF_SNAPSHOT_SCH=VALUES(DEACT_NO_OF_SNAPSHOT_SCH)";
	public static final String DUMMY_QUERY = "INSERT INTO ZDBUserDeactivations(DEACT_NO_OF_USERS, DEACT_NO_OF_QT, DEACT_SCHEDULED_IMPORT, USER_ZUID,DEACT_NO_OF_MAIL_SCH, DEACT_NO_OF_ALERT_SCH, DEACT_NO_OF_SNAPSHOT_SCH) VALUES (1, 1, 1, 1,1,1,1) ON DUPLICATE KEY UPDATE DEACT_NO_OF_USERS=VALUES(DEACT_NO_OF_USERS), DEACT_NO_OF_QT=VALUES(DEACT_NO_OF_QT), DEACT_SCHEDULED_IMPORT=VALUES(DEACT_SCHEDULED_IMPORT),DEACT_NO_OF_MAIL_SCH=VALUES(DEACT_NO_OF_MAIL_SCH),DEACT_NO_OF_MAIL_SCH=VALUES(DEACT_NO_OF_MAIL_SCH),DEACT_NO_OF_ALERT_SCH=VALUES(DEACT_NO_OF_ALERT_SCH),DEACT_NO_OF_SNAPSHOT_SCH=VALUES(DEACT_NO_OF_SNAPSHOT_SCH)";
	/**
	 * Slot names differ from column names: USERCOUNT feeds DEACT_NO_OF_USERS, QTCOUNT feeds
	 * DEACT_NO_OF_QT, SCHCOUNT feeds DEACT_SCHEDULED_IMPORT, and MAILSCHCOUNT, ALERTSCHCOUNT and
	 * SNAPSHOTSCHCOUNT feed the matching _SCH columns, by position in the column list.
	 */
	public static class ARGS
	{
		public static final String USERCOUNT = "USERCOUNT";
		public static final String USERCOUNT_TYPE = "LONG";
		public static final String QTCOUNT ="QTCOUNT";
		public static final String QTCOUNT_TYPE = "LONG";
		public static final String SCHCOUNT ="SCHCOUNT";
		public static final String SCHCOUNT_TYPE = "LONG";
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String MAILSCHCOUNT ="MAILSCHCOUNT";
		public static final String MAILSCHCOUNT_TYPE = "LONG";
		public static final String ALERTSCHCOUNT ="ALERTSCHCOUNT";
		public static final String ALERTSCHCOUNT_TYPE = "LONG";
		public static final String SNAPSHOTSCHCOUNT ="SNAPSHOTSCHCOUNT";
		public static final String SNAPSHOTSCHCOUNT_TYPE = "LONG";
	}
}
