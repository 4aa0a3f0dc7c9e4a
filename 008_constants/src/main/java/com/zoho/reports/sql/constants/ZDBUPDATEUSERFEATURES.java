/*
 * Holds one named, parameterized UPDATE on ZDBUserPlan that rewrites the plan limits and feature
 * flags listed in it for a single user in one statement. TEMPLATE_QUERY marks each value as
 * ${NAME:TYPE}. ARGS gives each NAME and its TYPE as string constants, so callers can refer to
 * them by key. DUMMY_QUERY is the same statement with each placeholder already filled by a sample
 * value.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERFEATURES {
	public static final String QUERY_NAME = "ZDBUpdateUserFeatures";
	/**
	 * All 21 columns are overwritten together, so each one needs its intended value, not just the
	 * one being changed. LONG placeholders take numbers and BOOLEAN ones take true or false.
	 * PAYMENT_MODE is a STRING whose single quotes come from the template itself. Only the row
	 * whose USER_ZUID equals ZUID changes, and an unknown ZUID updates nothing.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET ALLOWED_NO_OF_DB=${DBCOUNT:LONG}, ALLOWED_NO_OF_ROWS=${ROWCOUNT:LONG}, "
			+ "ALLOWED_NO_OF_USERS=${USRCOUNT:LONG}, ALLOWED_NO_OF_QT=${QTCOUNT:LONG}, SCHEDULED_IMPORT=${SCHIMPORT:LONG}, "
			+ "MULTIPLEDBOWNER=${DBOWNER:BOOLEAN}, REBRANDED=${REBRAND:BOOLEAN}, BACKUP=${BACKUP:BOOLEAN}, ALLOWED_API_UNITS=${API_UNITS:LONG}, "
			+ "API_FREQ_LIMITS=${FREQLIMITS:LONG},ALLOWED_NO_OF_MAIL_SCH=${MAILSCHCOUNT:LONG}, "
			+ "ALLOWED_NO_OF_REPORTS=${REPORTCOUNT:LONG}, DBGROUP=${DBGROUP:BOOLEAN}, PVTLINK=${PVTLINK:BOOLEAN}, "
			+ "SLIDESHOW=${SLIDESHOW:BOOLEAN},PAYMENT_MODE='${PAYMENT_MODE:STRING}', LIVECHAT=${LIVECHAT:BOOLEAN}, "
			+ "IMPORT_FROM_EMAIL=${IMPORT_FROM_EMAIL:BOOLEAN},"
			+ " AUDITLOG=${AUDITLOG:BOOLEAN}, ALLOWED_NO_OF_ALERT_SCH=${ALERTSCHCOUNT:LONG}, "
			+ "ALLOWED_NO_OF_SNAPSHOT_SCH=${SNAPSHOTSCHCOUNT:LONG} WHERE USER_ZUID=${ZUID:LONG}";
	/**
	 * Same statement with LONG placeholders as 1, BOOLEAN ones as true and the STRING one as
	 * STRING_PAYMENT_MODE inside the template's quotes, so it is runnable SQL with no bound
	 * values. It stays column-for-column parallel to TEMPLATE_QUERY.
	 */
	public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET ALLOWED_NO_OF_DB=1, ALLOWED_NO_OF_ROWS=1, "
			+ "ALLOWED_NO_OF_USERS=1, ALLOWED_NO_OF_QT=1, SCHEDULED_IMPORT=1, MULTIPLEDBOWNER=true, "
			+ "REBRANDED=true, BACKUP=true, ALLOWED_API_UNITS=1, API_FREQ_LIMITS=1,ALLOWED_NO_OF_MAIL_SCH=1, "
			+ "ALLOWED_NO_OF_REPORTS=1, DBGROUP=true, PVTLINK=true, SLIDESHOW=true,PAYMENT_MODE='STRING_PAYMENT_MODE', "
			+ "LIVECHAT=true, IMPORT_FROM_EMAIL=true, AUDITLOG=true, ALLOWED_NO_OF_ALERT_SCH=1, ALLOWED_NO_OF_SNAPSHOT_SCH=1 "
			+ "WHERE USER_ZUID=1";
	/**
	 * Each key matches a placeholder name in TEMPLATE_QUERY and each _TYPE matches the type after
	 * its colon, for example DBOWNER with BOOLEAN for MULTIPLEDBOWNER. Several keys differ from
	 * their column names (USRCOUNT for ALLOWED_NO_OF_USERS, REBRAND for REBRANDED), so bind by
	 * these keys, not by column names.
	 */
	public static class ARGS{
		public static final String ROWCOUNT="ROWCOUNT";
		public static final String ROWCOUNT_TYPE="LONG";
		public static final String SLIDESHOW="SLIDESHOW";
		public static final String SLIDESHOW_TYPE="BOOLEAN";
		public static final String PAYMENT_MODE="PAYMENT_MODE";
		public static final String PAYMENT_MODE_TYPE="STRING";
		public static final String ALERTSCHCOUNT="ALERTSCHCOUNT";
		public static final String ALERTSCHCOUNT_TYPE="LONG";
		public static final String LIVECHAT="LIVECHAT";
		public static final String LIVECHAT_TYPE="BOOLEAN";
		public static final String QTCOUNT="QTCOUNT";
		public static final String QTCOUNT_TYPE="LONG";
		public static final String REPORTCOUNT="REPORTCOUNT";
		public static final String REPORTCOUNT_TYPE="LONG";
		public static final String DBCOUNT="DBCOUNT";
		public static final String DBCOUNT_TYPE="LONG";
		public static final String SCHIMPORT="SCHIMPORT";
		public static final String SCHIMPORT_TYPE="LONG";
		public static final String USRCOUNT="USRCOUNT";
		public static final String USRCOUNT_TYPE="LONG";
		public static final String REBRAND="REBRAND";
		public static final String REBRAND_TYPE="BOOLEAN";
		public static final String BACKUP="BACKUP";
		public static final String BACKUP_TYPE="BOOLEAN";
		public static final String FREQLIMITS="FREQLIMITS";
		public static final String FREQLIMITS_TYPE="LONG";
		public static final String DBGROUP="DBGROUP";
		public static final String DBGROUP_TYPE="BOOLEAN";
		public static final String API_UNITS="API_UNITS";
		public static final String API_UNITS_TYPE="LONG";
		public static final String MAILSCHCOUNT="MAILSCHCOUNT";
		public static final String MAILSCHCOUNT_TYPE="LONG";
		public static final String AUDITLOG="AUDITLOG";
		public static final String AUDITLOG_TYPE="BOOLEAN";
		public static final String DBOWNER="DBOWNER";
		public static final String DBOWNER_TYPE="BOOLEAN";
		public static final String IMPORT_FROM_EMAIL="IMPORT_FROM_EMAIL";
		public static final String IMPORT_FROM_EMAIL_TYPE="BOOLEAN";
		/**
		 * ZUID feeds only the WHERE clause and picks which user's plan row is overwritten.
		 */
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String SNAPSHOTSCHCOUNT = "SNAPSHOTSCHCOUNT";
		public static final String SNAPSHOTSCHCOUNT_TYPE = "LONG";
		public static final String PVTLINK="PVTLINK";
		public static final String PVTLINK_TYPE="BOOLEAN";
	}
}
