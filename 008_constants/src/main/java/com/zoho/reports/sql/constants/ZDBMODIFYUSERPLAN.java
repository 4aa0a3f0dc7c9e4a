/*
 * Holds one named SQL statement for MySQL-style databases that inserts a user's plan row into
 * ZDBUserPlan. When the insert hits an existing unique key, it overwrites that row's limits and
 * flags instead. TEMPLATE_QUERY carries typed placeholders of the form ${NAME:TYPE}, and
 * DUMMY_QUERY is the same statement with each placeholder replaced by a sample value of its type.
 * ARGS lists each placeholder name with its type, so callers can bind values through constants
 * rather than literal text. All three must be changed together when a column is added, renamed or
 * retyped.
 */
package com.zoho.reports.sql.constants;

public class ZDBMODIFYUSERPLAN {
    
    /**
     * Name of this statement; the PostgreSQL counterpart in ZDBMODIFYUSERPLAN_PGSQL has the same
     * name with a _pgsql suffix.
     */
    public static final java.lang.String QUERY_NAME="ZDBModifyUserPlan";
    /**
     * Lists 27 columns and 27 placeholders in matching order, so a new column must go at the same
     * position in both lists. Placeholder names often differ from column names: DBCOUNT fills
     * ALLOWED_NO_OF_DB and SCHIMPORT fills SCHEDULED_IMPORT. The template wraps the STRING profile
     * id in quotes itself, but puts no quotes around the QUOTED_STRING date and subscription. The
     * update clause copies every inserted value over the stored one except USER_ZUID and ZSOID, so
     * an existing row keeps its ZSOID.
     */
    public static final java.lang.String TEMPLATE_QUERY="INSERT INTO ZDBUserPlan(PLANID, PROFILEID, ALLOWED_NO_OF_DB, ALLOWED_NO_OF_ROWS, ALLOWED_NO_OF_USERS, ALLOWED_NO_OF_QT, SCHEDULED_IMPORT, MULTIPLEDBOWNER, REBRANDED, BACKUP, NEXT_BILLING_DATE, SUBSCRIPTION, SHOWMGEQTPAGE, USER_ZUID, ALLOWED_API_UNITS, API_FREQ_LIMITS,ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, ZSOID, LIVECHAT,IMPORT_FROM_EMAIL, AUDITLOG, ALLOWED_NO_OF_ALERT_SCH,ALLOWED_NO_OF_SNAPSHOT_SCH) VALUES (${PLANID:LONG}, '${PROFILEID:STRING}', ${DBCOUNT:LONG}, ${ROWCOUNT:LONG}, ${USRCOUNT:LONG}, ${QTCOUNT:LONG}, ${SCHIMPORT:LONG}, ${DBOWNER:BOOLEAN}, ${REBRAND:BOOLEAN}, ${BACKUP:BOOLEAN}, ${NEXTBILLDATE:QUOTED_STRING}, ${SUBSCRIPTION:QUOTED_STRING}, ${SHOWMGEQTPAGE:BOOLEAN}, ${USER_ZUID:LONG}, ${API_UNITS:LONG}, ${API_FREQ_LIMITS:LONG},${MAILSCHCOUNT:LONG}, ${REPORTSCOUNT:LONG}, ${DBGROUP:BOOLEAN}, ${PVTLINK:BOOLEAN}, ${SLIDESHOW:BOOLEAN}, ${ZSOID:LONG}, ${LIVECHAT:BOOLEAN}, ${IMPORT_FROM_EMAIL:BOOLEAN}, ${AUDITLOG:BOOLEAN}, ${ALERTSCHCOUNT:LONG},${SNAPSHOTSCHCOUNT:LONG}) ON DUPLICATE KEY UPDATE PLANID=VALUES(PLANID), PROFILEID=VALUES(PROFILEID), ALLOWED_NO_OF_DB=VALUES(ALLOWED_NO_OF_DB), ALLOWED_NO_OF_ROWS=VALUES(ALLOWED_NO_OF_ROWS), ALLOWED_NO_OF_USERS=VALUES(ALLOWED_NO_OF_USERS), ALLOWED_NO_OF_QT=VALUES(ALLOWED_NO_OF_QT), SCHEDULED_IMPORT=VALUES(SCHEDULED_IMPORT), MULTIPLEDBOWNER=VALUES(MULTIPLEDBOWNER), REBRANDED=VALUES(REBRANDED), BACKUP=VALUES(BACKUP), NEXT_BILLING_DATE=VALUES(NEXT_BILLING_DATE), SUBSCRIPTION=VALUES(SUBSCRIPTION), SHOWMGEQTPAGE=VALUES(SHOWMGEQTPAGE), ALLOWED_API_UNITS=VALUES(ALLOWED_API_UNITS), API_FREQ_LIMITS=VALUES(API_FREQ_LIMITS),ALLOWED_NO_OF_MAIL_SCH=VALUES(ALLOWED_NO_OF_MAIL_SCH), ALLOWED_NO_OF_REPORTS=VALUES(ALLOWED_NO_OF_REPORTS), DBGROUP=VALUES(DBGROUP), PVTLINK=VALUES(PVTLINK), SLIDESHOW=VALUES(SLIDESHOW), LIVECHAT=VALUES(LIVECHAT), IMPORT_FROM_EMAIL=VALUES(IMPORT_FROM_EMAIL) , AUDITLOG=VALUES(AUDITLOG), ALLOWED_NO_OF_ALERT_SCH=VALUES(ALLOWED_NO_OF_ALERT_SCH), ALLOWED_NO_OF_SNAPSHOT_SCH=VALUES(ALLOWED_NO_OF_SNAPSHOT_SCH)";
    /**
     * Shows the substitution for each type. LONG becomes 1 and BOOLEAN becomes true. The STRING
     * profile id becomes STRING_PROFILEID inside the template's own quotes. Each QUOTED_STRING
     * becomes a literal in triple quotes. Every placeholder of TEMPLATE_QUERY has one replacement
     * here, so the two strings must be edited together.
     */
    public static final java.lang.String DUMMY_QUERY="INSERT INTO ZDBUserPlan(PLANID, PROFILEID, ALLOWED_NO_OF_DB, ALLOWED_NO_OF_ROWS, ALLOWED_NO_OF_USERS, ALLOWED_NO_OF_QT, SCHEDULED_IMPORT, MULTIPLEDBOWNER, REBRANDED, BACKUP, NEXT_BILLING_DATE, SUBSCRIPTION, SHOWMGEQTPAGE, USER_ZUID, ALLOWED_API_UNITS, API_FREQ_LIMITS,ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, ZSOID, LIVECHAT,IMPORT_FROM_EMAIL, AUDITLOG, ALLOWED_NO_OF_ALERT_SCH,ALLOWED_NO_OF_SNAPSHOT_SCH) VALUES (1, 'STRING_PROFILEID', 1, 1, 1, 1, 1, true, true, true, '''QUOTED_STRING_NEXTBILLDATE''', '''QUOTED_STRING_SUBSCRIPTION''', true, 1, 1, 1,1, 1, true, true, true, 1, true, true, true, 1,1) ON DUPLICATE KEY UPDATE PLANID=VALUES(PLANID), PROFILEID=VALUES(PROFILEID), ALLOWED_NO_OF_DB=VALUES(ALLOWED_NO_OF_DB), ALLOWED_NO_OF_ROWS=VALUES(ALLOWED_NO_OF_ROWS), ALLOWED_NO_OF_USERS=VALUES(ALLOWED_NO_OF_USERS), ALLOWED_NO_OF_QT=VALUES(ALLOWED_NO_OF_QT), SCHEDULED_IMPORT=VALUES(SCHEDULED_IMPORT), MULTIPLEDBOWNER=VALUES(MULTIPLEDBOWNER), REBRANDED=VALUES(REBRANDED), BACKUP=VALUES(BACKUP), NEXT_BILLING_DATE=VALUES(NEXT_BILLING_DATE), SUBSCRIPTION=VALUES(SUBSCRIPTION), SHOWMGEQTPAGE=VALUES(SHOWMGEQTPAGE), ALLOWED_API_UNITS=VALUES(ALLOWED_API_UNITS), API_FREQ_LIMITS=VALUES(API_FREQ_LIMITS),ALLOWED_NO_OF_MAIL_SCH=VALUES(ALLOWED_NO_OF_MAIL_SCH), ALLOWED_NO_OF_REPORTS=VALUES(ALLOWED_NO_OF_REPORTS), DBGROUP=VALUES(DBGROUP), PVTLINK=VALUES(PVTLINK), SLIDESHOW=VALUES(SLIDESHOW), LIVECHAT=VALUES(LIVECHAT), IMPORT_FROM_EMAIL=VALUES(IMPORT_FROM_EMAIL) , AUDITLOG=VALUES(AUDITLOG), ALLOWED_NO_OF_ALERT_SCH=VALUES(ALLOWED_NO_OF_ALERT_SCH), ALLOWED_NO_OF_SNAPSHOT_SCH=VALUES(ALLOWED_NO_OF_SNAPSHOT_SCH)";

	/**
	 * Pairs each placeholder name with the type written after its colon in TEMPLATE_QUERY. The
	 * order here does not follow the column order and carries no meaning. Changing a name or type
	 * in the template without changing its pair here leaves the two out of step.
	 */
	public static class ARGS {

		public static final java.lang.String ROWCOUNT = "ROWCOUNT";
		/**
		 * LONG values go into the statement without quotes, as the dummy's 1 shows.
		 */
		public static final java.lang.String ROWCOUNT_TYPE = "LONG";
		public static final java.lang.String NEXTBILLDATE = "NEXTBILLDATE";
		public static final java.lang.String NEXTBILLDATE_TYPE = "QUOTED_STRING";
		/**
		 * ZSOID is written only when a new row is inserted, because the update clause does not
		 * list it.
		 */
		public static final java.lang.String ZSOID = "ZSOID";
		public static final java.lang.String ZSOID_TYPE = "LONG";
		public static final java.lang.String PROFILEID = "PROFILEID";
		/**
		 * The only STRING argument; its value sits between quotes that the template itself
		 * supplies.
		 */
		public static final java.lang.String PROFILEID_TYPE = "STRING";
		public static final java.lang.String SCHIMPORT = "SCHIMPORT";
		/**
		 * SCHIMPORT is a LONG, not a BOOLEAN like the other feature switches, and it fills
		 * SCHEDULED_IMPORT.
		 */
		public static final java.lang.String SCHIMPORT_TYPE = "LONG";
		public static final java.lang.String SHOWMGEQTPAGE = "SHOWMGEQTPAGE";
		public static final java.lang.String SHOWMGEQTPAGE_TYPE = "BOOLEAN";
		public static final java.lang.String USRCOUNT = "USRCOUNT";
		public static final java.lang.String USRCOUNT_TYPE = "LONG";
		public static final java.lang.String USER_ZUID = "USER_ZUID";
		/**
		 * USER_ZUID is inserted but left out of the update clause, so an existing row's value is
		 * not rewritten.
		 */
		public static final java.lang.String USER_ZUID_TYPE = "LONG";
		public static final java.lang.String REBRAND = "REBRAND";
		public static final java.lang.String REBRAND_TYPE = "BOOLEAN";
		public static final java.lang.String BACKUP = "BACKUP";
		public static final java.lang.String BACKUP_TYPE = "BOOLEAN";
		public static final java.lang.String PLANID = "PLANID";
		public static final java.lang.String PLANID_TYPE = "LONG";
		public static final java.lang.String API_UNITS = "API_UNITS";
		public static final java.lang.String API_UNITS_TYPE = "LONG";
		public static final java.lang.String MAILSCHCOUNT = "MAILSCHCOUNT";
		public static final java.lang.String MAILSCHCOUNT_TYPE = "LONG";
		public static final java.lang.String AUDITLOG = "AUDITLOG";
		public static final java.lang.String AUDITLOG_TYPE = "BOOLEAN";
		public static final java.lang.String DBOWNER = "DBOWNER";
		/**
		 * DBOWNER fills the MULTIPLEDBOWNER column.
		 */
		public static final java.lang.String DBOWNER_TYPE = "BOOLEAN";
		public static final java.lang.String SNAPSHOTSCHCOUNT = "SNAPSHOTSCHCOUNT";
		public static final java.lang.String SNAPSHOTSCHCOUNT_TYPE = "LONG";
		public static final java.lang.String SLIDESHOW = "SLIDESHOW";
		public static final java.lang.String SLIDESHOW_TYPE = "BOOLEAN";
		public static final java.lang.String ALERTSCHCOUNT = "ALERTSCHCOUNT";
		public static final java.lang.String ALERTSCHCOUNT_TYPE = "LONG";
		public static final java.lang.String SUBSCRIPTION = "SUBSCRIPTION";
		public static final java.lang.String SUBSCRIPTION_TYPE = "QUOTED_STRING";
		public static final java.lang.String LIVECHAT = "LIVECHAT";
		public static final java.lang.String LIVECHAT_TYPE = "BOOLEAN";
		public static final java.lang.String QTCOUNT = "QTCOUNT";
		public static final java.lang.String QTCOUNT_TYPE = "LONG";
		public static final java.lang.String DBCOUNT = "DBCOUNT";
		public static final java.lang.String DBCOUNT_TYPE = "LONG";
		public static final java.lang.String API_FREQ_LIMITS = "API_FREQ_LIMITS";
		public static final java.lang.String API_FREQ_LIMITS_TYPE = "LONG";
		public static final java.lang.String REPORTSCOUNT = "REPORTSCOUNT";
		public static final java.lang.String REPORTSCOUNT_TYPE = "LONG";
		public static final java.lang.String DBGROUP = "DBGROUP";
		public static final java.lang.String DBGROUP_TYPE = "BOOLEAN";
		public static final java.lang.String IMPORT_FROM_EMAIL = "IMPORT_FROM_EMAIL";
		public static final java.lang.String IMPORT_FROM_EMAIL_TYPE = "BOOLEAN";
		public static final java.lang.String PVTLINK = "PVTLINK";
		public static final java.lang.String PVTLINK_TYPE = "BOOLEAN";
	}

}
