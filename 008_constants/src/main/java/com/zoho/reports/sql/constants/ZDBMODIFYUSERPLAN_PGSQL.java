/*
 * Holds the PostgreSQL form of the user-plan upsert on ZDBUserPlan. A row is inserted, and if a
 * row with the same USER_ZUID already exists, that row's plan columns are overwritten with the new
 * values. TEMPLATE_QUERY uses ${NAME:TYPE} placeholders, and DUMMY_QUERY shows it filled with
 * sample values per type. ARGS names each placeholder and its type. It takes the same 27 arguments
 * as ZDBMODIFYUSERPLAN, so changes to the plan columns need to be made in both classes.
 */
package com.zoho.reports.sql.constants;

public class ZDBMODIFYUSERPLAN_PGSQL {
    
    /**
     * Same name as the MySQL statement with a _pgsql suffix.
     */
    public static final java.lang.String QUERY_NAME="ZDBModifyUserPlan_pgsql";
    /**
     * ON CONFLICT (USER_ZUID) works only if ZDBUserPlan has a unique index or constraint on
     * USER_ZUID, as PostgreSQL requires for a conflict target. The update clause repeats every
     * placeholder instead of reading the proposed row, so each name occurs twice and substitution
     * must fill both occurrences with the same value. Unlike the MySQL form, ZSOID is the last
     * column and is overwritten on conflict. USER_ZUID, the conflict key, is not overwritten.
     */
    public static final java.lang.String TEMPLATE_QUERY="INSERT INTO ZDBUserPlan(PLANID, PROFILEID, ALLOWED_NO_OF_DB, ALLOWED_NO_OF_ROWS, ALLOWED_NO_OF_USERS, ALLOWED_NO_OF_QT, SCHEDULED_IMPORT, MULTIPLEDBOWNER, REBRANDED, BACKUP, NEXT_BILLING_DATE, SUBSCRIPTION, SHOWMGEQTPAGE, USER_ZUID, ALLOWED_API_UNITS, API_FREQ_LIMITS,ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT,IMPORT_FROM_EMAIL, AUDITLOG, ALLOWED_NO_OF_ALERT_SCH,ALLOWED_NO_OF_SNAPSHOT_SCH, ZSOID) VALUES (${PLANID:LONG}, '${PROFILEID:STRING}', ${DBCOUNT:LONG}, ${ROWCOUNT:LONG}, ${USRCOUNT:LONG}, ${QTCOUNT:LONG}, ${SCHIMPORT:LONG}, ${DBOWNER:BOOLEAN}, ${REBRAND:BOOLEAN}, ${BACKUP:BOOLEAN}, ${NEXTBILLDATE:QUOTED_STRING}, ${SUBSCRIPTION:QUOTED_STRING}, ${SHOWMGEQTPAGE:BOOLEAN}, ${USER_ZUID:LONG}, ${API_UNITS:LONG}, ${API_FREQ_LIMITS:LONG},${MAILSCHCOUNT:LONG}, ${REPORTSCOUNT:LONG}, ${DBGROUP:BOOLEAN}, ${PVTLINK:BOOLEAN}, ${SLIDESHOW:BOOLEAN}, ${LIVECHAT:BOOLEAN}, ${IMPORT_FROM_EMAIL:BOOLEAN}, ${AUDITLOG:BOOLEAN}, ${ALERTSCHCOUNT:LONG},${SNAPSHOTSCHCOUNT:LONG}, ${ZSOID:LONG}) ON CONFLICT (USER_ZUID) DO UPDATE SET PLANID=${PLANID:LONG}, PROFILEID='${PROFILEID:STRING}', ALLOWED_NO_OF_DB=${DBCOUNT:LONG}, ALLOWED_NO_OF_ROWS=${ROWCOUNT:LONG}, ALLOWED_NO_OF_USERS=${USRCOUNT:LONG}, ALLOWED_NO_OF_QT=${QTCOUNT:LONG}, SCHEDULED_IMPORT=${SCHIMPORT:LONG}, MULTIPLEDBOWNER=${DBOWNER:BOOLEAN}, REBRANDED=${REBRAND:BOOLEAN}, BACKUP=${BACKUP:BOOLEAN}, NEXT_BILLING_DATE=${NEXTBILLDATE:QUOTED_STRING}, SUBSCRIPTION=${SUBSCRIPTION:QUOTED_STRING}, SHOWMGEQTPAGE=${SHOWMGEQTPAGE:BOOLEAN}, ALLOWED_API_UNITS=${API_UNITS:LONG}, API_FREQ_LIMITS=${API_FREQ_LIMITS:LONG},ALLOWED_NO_OF_MAIL_SCH=${MAILSCHCOUNT:LONG}, ALLOWED_NO_OF_REPORTS= ${REPORTSCOUNT:LONG}, DBGROUP=${DBGROUP:BOOLEAN}, PVTLINK=${PVTLINK:BOOLEAN}, SLIDESHOW=${SLIDESHOW:BOOLEAN}, LIVECHAT=${LIVECHAT:BOOLEAN}, IMPORT_FROM_EMAIL=${IMPORT_FROM_EMAIL:BOOLEAN} , AUDITLOG=${AUDITLOG:BOOLEAN}, ALLOWED_NO_OF_ALERT_SCH=${ALERTSCHCOUNT:LONG}, ALLOWED_NO_OF_SNAPSHOT_SCH=${SNAPSHOTSCHCOUNT:LONG}, ZSOID=${ZSOID:LONG}";
    /**
     * Each sample value appears twice, once in VALUES and once after SET, for example PLANID=1 in
     * the update clause.
     */
    public static final java.lang.String DUMMY_QUERY="INSERT INTO ZDBUserPlan(PLANID, PROFILEID, ALLOWED_NO_OF_DB, ALLOWED_NO_OF_ROWS, ALLOWED_NO_OF_USERS, ALLOWED_NO_OF_QT, SCHEDULED_IMPORT, MULTIPLEDBOWNER, REBRANDED, BACKUP, NEXT_BILLING_DATE, SUBSCRIPTION, SHOWMGEQTPAGE, USER_ZUID, ALLOWED_API_UNITS, API_FREQ_LIMITS,ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT,IMPORT_FROM_EMAIL, AUDITLOG, ALLOWED_NO_OF_ALERT_SCH,ALLOWED_NO_OF_SNAPSHOT_SCH, ZSOID) VALUES (1, 'STRING_PROFILEID', 1, 1, 1, 1, 1, true, true, true, '''QUOTED_STRING_NEXTBILLDATE''', '''QUOTED_STRING_SUBSCRIPTION''', true, 1, 1, 1,1, 1, true, true, true, true, true, true, 1,1, 1) ON CONFLICT (USER_ZUID) DO UPDATE SET PLANID=1, PROFILEID='STRING_PROFILEID', ALLOWED_NO_OF_DB=1, ALLOWED_NO_OF_ROWS=1, ALLOWED_NO_OF_USERS=1, ALLOWED_NO_OF_QT=1, SCHEDULED_IMPORT=1, MULTIPLEDBOWNER=true, REBRANDED=true, BACKUP=true, NEXT_BILLING_DATE='''QUOTED_STRING_NEXTBILLDATE''', SUBSCRIPTION='''QUOTED_STRING_SUBSCRIPTION''', SHOWMGEQTPAGE=true, ALLOWED_API_UNITS=1, API_FREQ_LIMITS=1,ALLOWED_NO_OF_MAIL_SCH=1, ALLOWED_NO_OF_REPORTS= 1, DBGROUP=true, PVTLINK=true, SLIDESHOW=true, LIVECHAT=true, IMPORT_FROM_EMAIL=true , AUDITLOG=true, ALLOWED_NO_OF_ALERT_SCH=1, ALLOWED_NO_OF_SNAPSHOT_SCH=1, ZSOID=1";

	/**
	 * Same names and types as the MySQL ARGS; only the SQL around them differs.
	 */
	public static class ARGS {

		public static final java.lang.String ROWCOUNT = "ROWCOUNT";
		public static final java.lang.String ROWCOUNT_TYPE = "LONG";
		public static final java.lang.String NEXTBILLDATE = "NEXTBILLDATE";
		/**
		 * QUOTED_STRING values get their quotes from substitution, as the dummy's triple-quoted
		 * literal shows, so the template has none around NEXTBILLDATE.
		 */
		public static final java.lang.String NEXTBILLDATE_TYPE = "QUOTED_STRING";
		public static final java.lang.String ZSOID = "ZSOID";
		/**
		 * ZSOID fills the last column and is also rewritten on conflict.
		 */
		public static final java.lang.String ZSOID_TYPE = "LONG";
		public static final java.lang.String PROFILEID = "PROFILEID";
		/**
		 * The template puts quotes around this STRING itself, both in VALUES and in SET.
		 */
		public static final java.lang.String PROFILEID_TYPE = "STRING";
		public static final java.lang.String SCHIMPORT = "SCHIMPORT";
		public static final java.lang.String SCHIMPORT_TYPE = "LONG";
		public static final java.lang.String SHOWMGEQTPAGE = "SHOWMGEQTPAGE";
		public static final java.lang.String SHOWMGEQTPAGE_TYPE = "BOOLEAN";
		public static final java.lang.String USRCOUNT = "USRCOUNT";
		public static final java.lang.String USRCOUNT_TYPE = "LONG";
		public static final java.lang.String USER_ZUID = "USER_ZUID";
		/**
		 * USER_ZUID is the conflict key, so its value decides whether a new row is inserted or an
		 * existing row is updated.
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
