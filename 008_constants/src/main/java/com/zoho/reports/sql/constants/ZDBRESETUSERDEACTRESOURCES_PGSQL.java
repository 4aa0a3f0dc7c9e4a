/*
 * PostgreSQL form of the deactivation-count upsert, with the same seven LONG slots and column list
 * and ON CONFLICT (USER_ZUID) DO UPDATE in place of the duplicate-key clause. Because the conflict
 * target is USER_ZUID, a second call for the same user overwrites that user's six counts instead
 * of inserting another row.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESETUSERDEACTRESOURCES_PGSQL {

	public static final String QUERY_NAME = "ZDBResetUserDeActResources_pgsql";
    /**
     * EXCLUDED is the row this INSERT proposed, so each DEACT_ column takes the incoming count: an
     * existing DEACT_NO_OF_QT of 4 with a QTCOUNT of 2 becomes 2. ON CONFLICT (USER_ZUID) needs a
     * unique index or constraint on USER_ZUID, or PostgreSQL rejects the statement.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZDBUserDeactivations(DEACT_NO_OF_USERS, DEACT_NO_OF_QT, DEACT_SCHEDULED_IMPORT, USER_ZUID,DEACT_NO_OF_MAIL_SCH, DEACT_NO_OF_ALERT_SCH,DEACT_NO_OF_SNAPSHOT_SCH) VALUES (${USERCOUNT:LONG}, ${QTCOUNT:LONG}, ${SCHCOUNT:LONG}, ${USER_ZUID:LONG},${MAILSCHCOUNT:LONG},${ALERTSCHCOUNT:LONG},${SNAPSHOTSCHCOUNT:LONG}) ON CONFLICT (USER_ZUID) DO UPDATE SET DEACT_NO_OF_USERS=EXCLUDED.DEACT_NO_OF_USERS, DEACT_NO_OF_QT=EXCLUDED.DEACT_NO_OF_QT, DEACT_SCHEDULED_IMPORT=EXCLUDED.DEACT_SCHEDULED_IMPORT,DEACT_NO_OF_MAIL_SCH=EXCLUDED.DEACT_NO_OF_MAIL_SCH, DEACT_NO_OF_ALERT_SCH=EXCLUDED.DEACT_NO_OF_ALERT_SCH, DEACT_NO_OF_SNAPSHOT_SCH=EXCLUDED.DEACT_NO_OF_SNAPSHOT_SCH";
    public static final String DUMMY_QUERY = "INSERT INTO ZDBUserDeactivations(DEACT_NO_OF_USERS, DEACT_NO_OF_QT, DEACT_SCHEDULED_IMPORT, USER_ZUID,DEACT_NO_OF_MAIL_SCH, DEACT_NO_OF_ALERT_SCH,DEACT_NO_OF_SNAPSHOT_SCH) VALUES (1, 1, 1, 1,1,1,1) ON CONFLICT (USER_ZUID) DO UPDATE SET DEACT_NO_OF_USERS=EXCLUDED.DEACT_NO_OF_USERS, DEACT_NO_OF_QT=EXCLUDED.DEACT_NO_OF_QT, DEACT_SCHEDULED_IMPORT=EXCLUDED.DEACT_SCHEDULED_IMPORT,DEACT_NO_OF_MAIL_SCH=EXCLUDED.DEACT_NO_OF_MAIL_SCH, DEACT_NO_OF_ALERT_SCH=EXCLUDED.DEACT_NO_OF_ALERT_SCH, DEACT_NO_OF_SNAPSHOT_SCH=EXCLUDED.DEACT_NO_OF_SNAPSHOT_SCH";
    /**
     * Each slot is paired with a _TYPE constant, and slots map to columns by position, so
     * USER_ZUID is the fourth value, after the three leading counts.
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
