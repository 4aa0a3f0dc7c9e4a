/*
 * Overwrites one user's whole ZDBUserPlan row of limits and feature flags in a single update keyed
 * by USER_ZUID. It is kept as a named template, a filled sample and ARGS. Counts are LONG
 * placeholders, switches are BOOLEAN, and PAYMENT_MODE is the one STRING.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERFEATURES
{
	public static final String QUERY_NAME = "ZDBUpdateUserFeatures";

	/**
	 * Every listed column is assigned, so changing one limit still needs the current values of all
	 * the others, or they are overwritten. Many placeholder names differ from their columns:
	 * DBCOUNT fills ALLOWED_NO_OF_DB, USRCOUNT ALLOWED_NO_OF_USERS, SCHIMPORT SCHEDULED_IMPORT,
	 * DBOWNER MULTIPLEDBOWNER, REBRAND REBRANDED, FREQLIMITS API_FREQ_LIMITS and API_UNITS
	 * ALLOWED_API_UNITS. The template writes the quotes around PAYMENT_MODE, as the sample
	 * 'STRING_PAYMENT_MODE' shows.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET ALLOWED_NO_OF_DB=${DBCOUNT:LONG}, ALLOWED_NO_OF_ROWS=${ROWCOUNT:LONG}, ALLOWED_NO_OF_USERS=${USRCOUNT:LONG}," + " ALLOWED_NO_OF_QT=${QTCOUNT:LONG}, SCHEDULED_IMPORT=${SCHIMPORT:LONG}, MULTIPLEDBOWNER=${DBOWNER:BOOLEAN}, REBRANDED=${REBRAND:BOOLEAN}, BACKUP=${BACKUP:BOOLEAN}," + " ALLOWED_API_UNITS=${API_UNITS:LONG}, API_FREQ_LIMITS=${FREQLIMITS:LONG},ALLOWED_NO_OF_MAIL_SCH=${MAILSCHCOUNT:LONG}, ALLOWED_NO_OF_REPORTS=${REPORTCOUNT:LONG}, DBGROUP=${DBGROUP:BOOLEAN}, PVTLINK=${PVTLINK:BOOLEAN}, SLIDESHOW=${SLIDESHOW:BOOLEAN},PAYMENT_MODE='${PAYMENT_MODE:STRING}', LIVECHAT=${LIVECHAT:BOOLEAN}," + " IMPORT_FROM_EMAIL=${IMPORT_FROM_EMAIL:BOOLEAN}, AUDITLOG=${AUDITLOG:BOOLEAN}, ALLOWED_NO_OF_ALERT_SCH=${ALERTSCHCOUNT:LONG}, ALLOWED_NO_OF_SNAPSHOT_SCH=${SNAPSHOTSCHCOUNT:LONG},MULTIPLEADMIN=${MULTIPLEADMIN:BOOLEAN}" + " WHERE USER_ZUID=${ZUID:LONG}";

	public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET ALLOWED_NO_OF_DB=1, ALLOWED_NO_OF_ROWS=1, ALLOWED_NO_OF_USERS=1," + " ALLOWED_NO_OF_QT=1, SCHEDULED_IMPORT=1, MULTIPLEDBOWNER=true, REBRANDED=true, BACKUP=true," + " ALLOWED_API_UNITS=1, API_FREQ_LIMITS=1,ALLOWED_NO_OF_MAIL_SCH=1, ALLOWED_NO_OF_REPORTS=1, DBGROUP=true, PVTLINK=true, SLIDESHOW=true,PAYMENT_MODE='STRING_PAYMENT_MODE', LIVECHAT=true," + " IMPORT_FROM_EMAIL=true, AUDITLOG=true, ALLOWED_NO_OF_ALERT_SCH=1, ALLOWED_NO_OF_SNAPSHOT_SCH=1,MULTIPLEADMIN=true" + " WHERE USER_ZUID=1";

	/**
	 * The names are not listed in the order the statement uses them. There are twenty-two in all:
	 * twenty-one set columns plus ZUID, which fills the USER_ZUID match in where.
	 */
	public static class ARGS
	{
		public static final String ROWCOUNT = "ROWCOUNT";

		public static final String ROWCOUNT_TYPE = "LONG";

		public static final String SLIDESHOW = "SLIDESHOW";

		public static final String SLIDESHOW_TYPE = "BOOLEAN";

		/**
		 * PAYMENT_MODE is the only STRING here, so it is the one value placed inside quotes that
		 * the template writes.
		 */
		public static final String PAYMENT_MODE = "PAYMENT_MODE";

		public static final String PAYMENT_MODE_TYPE = "STRING";

		public static final String ALERTSCHCOUNT = "ALERTSCHCOUNT";

		public static final String ALERTSCHCOUNT_TYPE = "LONG";

		public static final String LIVECHAT = "LIVECHAT";

		public static final String LIVECHAT_TYPE = "BOOLEAN";

		public static final String QTCOUNT = "QTCOUNT";

		public static final String QTCOUNT_TYPE = "LONG";

		public static final String REPORTCOUNT = "REPORTCOUNT";

		public static final String REPORTCOUNT_TYPE = "LONG";

		public static final String DBCOUNT = "DBCOUNT";

		public static final String DBCOUNT_TYPE = "LONG";

		public static final String SCHIMPORT = "SCHIMPORT";

		public static final String SCHIMPORT_TYPE = "LONG";

		public static final String MULTIPLEADMIN = "MULTIPLEADMIN";

		public static final String MULTIPLEADMIN_TYPE = "BOOLEAN";

		public static final String USRCOUNT = "USRCOUNT";

		public static final String USRCOUNT_TYPE = "LONG";

		public static final String REBRAND = "REBRAND";

		public static final String REBRAND_TYPE = "BOOLEAN";

		public static final String BACKUP = "BACKUP";

		public static final String BACKUP_TYPE = "BOOLEAN";

		public static final String FREQLIMITS = "FREQLIMITS";

		public static final String FREQLIMITS_TYPE = "LONG";

		public static final String DBGROUP = "DBGROUP";

		public static final String DBGROUP_TYPE = "BOOLEAN";

		public static final String API_UNITS = "API_UNITS";

		public static final String API_UNITS_TYPE = "LONG";

		public static final String MAILSCHCOUNT = "MAILSCHCOUNT";

		public static final String MAILSCHCOUNT_TYPE = "LONG";

		public static final String AUDITLOG = "AUDITLOG";

		public static final String AUDITLOG_TYPE = "BOOLEAN";

		public static final String DBOWNER = "DBOWNER";

		public static final String DBOWNER_TYPE = "BOOLEAN";

		public static final String IMPORT_FROM_EMAIL = "IMPORT_FROM_EMAIL";

		public static final String IMPORT_FROM_EMAIL_TYPE = "BOOLEAN";

		/**
		 * ZUID picks the row and is never assigned, so the update cannot move a plan to another
		 * user.
		 */
		public static final String ZUID = "ZUID";

		public static final String ZUID_TYPE = "LONG";

		public static final String SNAPSHOTSCHCOUNT = "SNAPSHOTSCHCOUNT";

		public static final String SNAPSHOTSCHCOUNT_TYPE = "LONG";

		public static final String PVTLINK = "PVTLINK";

		public static final String PVTLINK_TYPE = "BOOLEAN";
	}
}
