/*
 * Describes one query that reads a user's plan row from ZDBUserPlan together with that user's
 * add-on rows from ZDBUserAddOns, and returns a single grouped row of limits and feature flags.
 * The template is filled from the ZUID argument named in ARGS, and the dummy form fixes that value
 * to 1. Callers read the result either by the zero-based int positions or by the string keys. The
 * positions, the keys and the SELECT list must stay in the same order, because adding or moving a
 * column in the SQL shifts every index after it.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERPLANLIMITATIONS
{
	public static final String QUERY_NAME = "ZDBGetUserPlanLimitations";
	/**
	 * The LEFT JOIN keeps the plan row even when the user has no add-ons. Each SUM(QUANTITY*...)
	 * multiplies every add-on row's quantity by its per-unit amount and totals the results over
	 * the group. Under standard SQL, a SUM with no non-null inputs yields NULL rather than zero.
	 * GROUP BY zp.USER_ZUID collapses the joined rows back to one row for the user.
	 */
	public static final String TEMPLATE_QUERY = "SELECT PLANID, ALLOWED_NO_OF_DB, SUM(QUANTITY*ADDON_NO_OF_DB), ALLOWED_NO_OF_ROWS, SUM(QUANTITY*ADDON_NO_OF_ROWS), ALLOWED_NO_OF_USERS, SUM(QUANTITY*ADDON_NO_OF_USERS), ALLOWED_NO_OF_QT, SUM(QUANTITY*ADDON_NO_OF_QT), zp.REBRANDED, za.REBRANDED, zp.BACKUP, za.BACKUP, zp.PROFILEID, zp.NEXT_BILLING_DATE, zp.SUBSCRIPTION, zp.SCHEDULED_IMPORT, SUM(QUANTITY*za.SCHEDULED_IMPORT), zp.MULTIPLEDBOWNER, za.MULTIPLEDBOWNER, zp.SHOWMGEQTPAGE, zp.SHOWDWNGRDSMRYDLG, zp.LASTCONFIGMODTIME, zp.ALLOWED_API_UNITS, SUM(QUANTITY*ADDON_API_UNITS), zp.API_FREQ_LIMITS,ALLOWED_NO_OF_MAIL_SCH, SUM(QUANTITY*ADDON_NO_OF_MAIL_SCH), ALLOWED_NO_OF_REPORTS, SUM(QUANTITY*ADDON_NO_OF_REPORTS), zp.DBGROUP, za.DBGROUP, zp.PVTLINK, za.PVTLINK, zp.SLIDESHOW, za.SLIDESHOW, zp.LIVECHAT, za.LIVECHAT,zp.IMPORT_FROM_EMAIL,za.IMPORT_FROM_EMAIL,zp.AUDITLOG, za.AUDITLOG,ALLOWED_NO_OF_ALERT_SCH, SUM(QUANTITY*ADDON_NO_OF_ALERT_SCH),ALLOWED_NO_OF_SNAPSHOT_SCH, SUM(QUANTITY*ADDON_NO_OF_SNAPSHOT_SCH) ,zp.MULTIPLEADMIN,za.MULTIPLEADMIN FROM ZDBUserPlan zp left join ZDBUserAddOns za ON zp.USER_ZUID=za.USER_ZUID WHERE zp.USER_ZUID=${ZUID:LONG} GROUP BY zp.USER_ZUID";
	/**
	 * Same SELECT with the ZUID placeholder replaced by the literal 1, giving a complete statement
	 * that needs no argument.
	 */
	public static final String DUMMY_QUERY = "SELECT PLANID, ALLOWED_NO_OF_DB, SUM(QUANTITY*ADDON_NO_OF_DB), ALLOWED_NO_OF_ROWS, SUM(QUANTITY*ADDON_NO_OF_ROWS), ALLOWED_NO_OF_USERS, SUM(QUANTITY*ADDON_NO_OF_USERS), ALLOWED_NO_OF_QT, SUM(QUANTITY*ADDON_NO_OF_QT), zp.REBRANDED, za.REBRANDED, zp.BACKUP, za.BACKUP, zp.PROFILEID, zp.NEXT_BILLING_DATE, zp.SUBSCRIPTION, zp.SCHEDULED_IMPORT, SUM(QUANTITY*za.SCHEDULED_IMPORT), zp.MULTIPLEDBOWNER, za.MULTIPLEDBOWNER, zp.SHOWMGEQTPAGE, zp.SHOWDWNGRDSMRYDLG, zp.LASTCONFIGMODTIME, zp.ALLOWED_API_UNITS, SUM(QUANTITY*ADDON_API_UNITS), zp.API_FREQ_LIMITS,ALLOWED_NO_OF_MAIL_SCH, SUM(QUANTITY*ADDON_NO_OF_MAIL_SCH), ALLOWED_NO_OF_REPORTS, SUM(QUANTITY*ADDON_NO_OF_REPORTS), zp.DBGROUP, za.DBGROUP, zp.PVTLINK, za.PVTLINK, zp.SLIDESHOW, za.SLIDESHOW, zp.LIVECHAT, za.LIVECHAT,zp.IMPORT_FROM_EMAIL,za.IMPORT_FROM_EMAIL,zp.AUDITLOG, za.AUDITLOG,ALLOWED_NO_OF_ALERT_SCH, SUM(QUANTITY*ADDON_NO_OF_ALERT_SCH),ALLOWED_NO_OF_SNAPSHOT_SCH, SUM(QUANTITY*ADDON_NO_OF_SNAPSHOT_SCH) ,zp.MULTIPLEADMIN,za.MULTIPLEADMIN FROM ZDBUserPlan zp left join ZDBUserAddOns za ON zp.USER_ZUID=za.USER_ZUID WHERE zp.USER_ZUID=1 GROUP BY zp.USER_ZUID";
	
	//index of each column in the result
	public static final int PLANID = 0;
	/**
	 * Plan limits and their add-on totals alternate: each ALLOWED_* position is followed by the
	 * SUM_* position for the same quantity, such as 1 and 2 for databases.
	 */
	public static final int ALLOWED_NO_OF_DB = 1;
	/**
	 * Example: suppose ALLOWED_NO_OF_DB is 5 and there are two add-on rows, one with QUANTITY 2
	 * and ADDON_NO_OF_DB 3, the other with QUANTITY 1 and ADDON_NO_OF_DB 4. Position 1 then reads
	 * 5 and this position reads 2*3 + 1*4 = 10. The query returns the two values separately and
	 * does not add them.
	 */
	public static final int SUM_QUANTITY_ADDON_NO_OF_DB = 2;
	public static final int ALLOWED_NO_OF_ROWS = 3;
	public static final int SUM_QUANTITY_ADDON_NO_OF_ROWS = 4;
	public static final int ALLOWED_NO_OF_USERS = 5;
	public static final int SUM_QUANTITY_ADDON_NO_OF_USERS = 6;
	public static final int ALLOWED_NO_OF_QT = 7;
	public static final int SUM_QUANTITY_ADDON_NO_OF_QT = 8;
	/**
	 * Where both tables have a column of the same name, the zp_ prefix marks the ZDBUserPlan value
	 * and the za_ prefix the ZDBUserAddOns value, and the two are placed next to each other, here
	 * at 9 and 10.
	 */
	public static final int zp_REBRANDED = 9;
	public static final int za_REBRANDED = 10;
	public static final int zp_BACKUP = 11;
	public static final int za_BACKUP = 12;
	/**
	 * Positions 13 to 15, 20 to 22 and 25 come only from the plan row and have no add-on
	 * counterpart.
	 */
	public static final int zp_PROFILEID = 13;
	public static final int zp_NEXT_BILLING_DATE = 14;
	public static final int zp_SUBSCRIPTION = 15;
	public static final int zp_SCHEDULED_IMPORT = 16;
	/**
	 * This total multiplies QUANTITY by the add-on table's SCHEDULED_IMPORT column, written with
	 * its za prefix, while position 16 holds the plan's own SCHEDULED_IMPORT.
	 */
	public static final int SUM_QUANTITY_za_SCHEDULED_IMPORT = 17;
	public static final int zp_MULTIPLEDBOWNER = 18;
	public static final int za_MULTIPLEDBOWNER = 19;
	public static final int zp_SHOWMGEQTPAGE = 20;
	public static final int zp_SHOWDWNGRDSMRYDLG = 21;
	public static final int zp_LASTCONFIGMODTIME = 22;
	/**
	 * The API units pair keeps the zp_ prefix on the plan value but not on its total at 24, so the
	 * names do not follow one pattern across pairs.
	 */
	public static final int zp_ALLOWED_API_UNITS = 23;
	public static final int SUM_QUANTITY_ADDON_API_UNITS = 24;
	public static final int zp_API_FREQ_LIMITS = 25;
	public static final int ALLOWED_NO_OF_MAIL_SCH = 26;
	public static final int SUM_QUANTITY_ADDON_NO_OF_MAIL_SCH = 27;
	public static final int ALLOWED_NO_OF_REPORTS = 28;
	public static final int SUM_QUANTITY_ADDON_NO_OF_REPORTS = 29;
	public static final int zp_DBGROUP = 30;
	public static final int za_DBGROUP = 31;
	public static final int zp_PVTLINK = 32;
	public static final int za_PVTLINK = 33;
	public static final int zp_SLIDESHOW = 34;
	public static final int za_SLIDESHOW = 35;
	public static final int zp_LIVECHAT = 36;
	public static final int za_LIVECHAT = 37;
	public static final int zp_IMPORT_FROM_EMAIL = 38;
	public static final int za_IMPORT_FROM_EMAIL = 39;
	public static final int zp_AUDITLOG = 40;
	public static final int za_AUDITLOG = 41;
	public static final int ALLOWED_NO_OF_ALERT_SCH = 42;
	public static final int SUM_QUANTITY_ADDON_NO_OF_ALERT_SCH = 43;
	public static final int ALLOWED_NO_OF_SNAPSHOT_SCH = 44;
	public static final int SUM_QUANTITY_ADDON_NO_OF_SNAPSHOT_SCH = 45;
	public static final int zp_MULTIPLEADMIN = 46;
	public static final int za_MULTIPLEADMIN = 47;
	
	//Column IDs
	public static final String PLANID_KEY = "PLANID";
	/**
	 * Each key is the selected expression with the parentheses and asterisk removed and separators
	 * turned into underscores. For example, SUM(QUANTITY*ADDON_NO_OF_DB) becomes
	 * SUM_QUANTITY_ADDON_NO_OF_DB and zp.REBRANDED becomes zp_REBRANDED.
	 */
	public static final String ALLOWED_NO_OF_DB_KEY = "ALLOWED_NO_OF_DB";
	public static final String SUM_QUANTITY_ADDON_NO_OF_DB_KEY = "SUM_QUANTITY_ADDON_NO_OF_DB";
	public static final String ALLOWED_NO_OF_ROWS_KEY = "ALLOWED_NO_OF_ROWS";
	public static final String SUM_QUANTITY_ADDON_NO_OF_ROWS_KEY = "SUM_QUANTITY_ADDON_NO_OF_ROWS";
	public static final String ALLOWED_NO_OF_USERS_KEY = "ALLOWED_NO_OF_USERS";
	public static final String SUM_QUANTITY_ADDON_NO_OF_USERS_KEY = "SUM_QUANTITY_ADDON_NO_OF_USERS";
	public static final String ALLOWED_NO_OF_QT_KEY = "ALLOWED_NO_OF_QT";
	public static final String SUM_QUANTITY_ADDON_NO_OF_QT_KEY = "SUM_QUANTITY_ADDON_NO_OF_QT";
	public static final String zp_REBRANDED_KEY = "zp_REBRANDED";
	public static final String za_REBRANDED_KEY = "za_REBRANDED";
	public static final String zp_BACKUP_KEY = "zp_BACKUP";
	public static final String za_BACKUP_KEY = "za_BACKUP";
	public static final String zp_PROFILEID_KEY = "zp_PROFILEID";
	public static final String zp_NEXT_BILLING_DATE_KEY = "zp_NEXT_BILLING_DATE";
	public static final String zp_SUBSCRIPTION_KEY = "zp_SUBSCRIPTION";
	public static final String zp_SCHEDULED_IMPORT_KEY = "zp_SCHEDULED_IMPORT";
	public static final String SUM_QUANTITY_za_SCHEDULED_IMPORT_KEY = "SUM_QUANTITY_za_SCHEDULED_IMPORT";
	public static final String zp_MULTIPLEDBOWNER_KEY = "zp_MULTIPLEDBOWNER";
	public static final String za_MULTIPLEDBOWNER_KEY = "za_MULTIPLEDBOWNER";
	public static final String zp_SHOWMGEQTPAGE_KEY = "zp_SHOWMGEQTPAGE";
	public static final String zp_SHOWDWNGRDSMRYDLG_KEY = "zp_SHOWDWNGRDSMRYDLG";
	public static final String zp_LASTCONFIGMODTIME_KEY = "zp_LASTCONFIGMODTIME";
	public static final String zp_ALLOWED_API_UNITS_KEY = "zp_ALLOWED_API_UNITS";
	public static final String SUM_QUANTITY_ADDON_API_UNITS_KEY = "SUM_QUANTITY_ADDON_API_UNITS";
	public static final String zp_API_FREQ_LIMITS_KEY = "zp_API_FREQ_LIMITS";
	public static final String ALLOWED_NO_OF_MAIL_SCH_KEY = "ALLOWED_NO_OF_MAIL_SCH";
	public static final String SUM_QUANTITY_ADDON_NO_OF_MAIL_SCH_KEY = "SUM_QUANTITY_ADDON_NO_OF_MAIL_SCH";
	public static final String ALLOWED_NO_OF_REPORTS_KEY = "ALLOWED_NO_OF_REPORTS";
	public static final String SUM_QUANTITY_ADDON_NO_OF_REPORTS_KEY = "SUM_QUANTITY_ADDON_NO_OF_REPORTS";
	public static final String zp_DBGROUP_KEY = "zp_DBGROUP";
	public static final String za_DBGROUP_KEY = "za_DBGROUP";
	public static final String zp_PVTLINK_KEY = "zp_PVTLINK";
	public static final String za_PVTLINK_KEY = "za_PVTLINK";
	public static final String zp_SLIDESHOW_KEY = "zp_SLIDESHOW";
	public static final String za_SLIDESHOW_KEY = "za_SLIDESHOW";
	public static final String zp_LIVECHAT_KEY = "zp_LIVECHAT";
	public static final String za_LIVECHAT_KEY = "za_LIVECHAT";
	public static final String zp_IMPORT_FROM_EMAIL_KEY = "zp_IMPORT_FROM_EMAIL";
	public static final String za_IMPORT_FROM_EMAIL_KEY = "za_IMPORT_FROM_EMAIL";
	public static final String zp_AUDITLOG_KEY = "zp_AUDITLOG";
	public static final String za_AUDITLOG_KEY = "za_AUDITLOG";
	public static final String ALLOWED_NO_OF_ALERT_SCH_KEY = "ALLOWED_NO_OF_ALERT_SCH";
	public static final String SUM_QUANTITY_ADDON_NO_OF_ALERT_SCH_KEY = "SUM_QUANTITY_ADDON_NO_OF_ALERT_SCH";
	public static final String ALLOWED_NO_OF_SNAPSHOT_SCH_KEY = "ALLOWED_NO_OF_SNAPSHOT_SCH";
	public static final String SUM_QUANTITY_ADDON_NO_OF_SNAPSHOT_SCH_KEY = "SUM_QUANTITY_ADDON_NO_OF_SNAPSHOT_SCH";
	public static final String zp_MULTIPLEADMIN_KEY = "zp_MULTIPLEADMIN";
	public static final String za_MULTIPLEADMIN_KEY = "za_MULTIPLEADMIN";
	
	/**
	 * ZUID is the only argument, and ZUID_TYPE matches the LONG written in the template
	 * placeholder.
	 */
	public static class ARGS
	{
		public static final String ZUID_TYPE = "LONG";

		public static final String ZUID = "ZUID";
	}
}
