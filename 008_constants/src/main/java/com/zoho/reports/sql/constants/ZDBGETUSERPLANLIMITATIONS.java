/*
 * Builds a per-user summary of plan limits and purchased add-ons. The ZDBUserPlan row (alias zp)
 * is left-joined to every matching ZDBUserAddOns row (alias za), and GROUP BY collapses the result
 * into one row where each add-on total is the sum of QUANTITY times the per-unit amount. The
 * constants below give each expression's 0-based position in that row and a key derived from the
 * expression text, so TEMPLATE_QUERY, DUMMY_QUERY and the index list must change together. ZUID, a
 * LONG, is the only argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERPLANLIMITATIONS {
public static final String QUERY_NAME = "ZDBGetUserPlanLimitations";
/**
 * The WHERE clause filters on zp.USER_ZUID, so a user with no plan row yields no row at all. A
 * user with a plan but no add-ons still yields one row because of the left join; in that row every
 * SUM sees only NULLs and returns NULL rather than 0, and every za column is NULL. Example: add-on
 * rows with QUANTITY 2 and ADDON_NO_OF_DB 5, and QUANTITY 1 and ADDON_NO_OF_DB 10, give 2*5 + 1*10
 * = 20 at index 2.
 */
public static final String TEMPLATE_QUERY = "SELECT PLANID, ALLOWED_NO_OF_DB, SUM(QUANTITY*ADDON_NO_OF_DB), ALLOWED_NO_OF_ROWS, SUM(QUANTITY*ADDON_NO_OF_ROWS), ALLOWED_NO_OF_USERS, SUM(QUANTITY*ADDON_NO_OF_USERS), ALLOWED_NO_OF_QT, SUM(QUANTITY*ADDON_NO_OF_QT), zp.REBRANDED, za.REBRANDED, zp.BACKUP, za.BACKUP, zp.PROFILEID, zp.NEXT_BILLING_DATE, zp.SUBSCRIPTION, zp.SCHEDULED_IMPORT, SUM(QUANTITY*za.SCHEDULED_IMPORT), zp.MULTIPLEDBOWNER, za.MULTIPLEDBOWNER, zp.SHOWMGEQTPAGE, zp.SHOWDWNGRDSMRYDLG, zp.LASTCONFIGMODTIME, zp.ALLOWED_API_UNITS, SUM(QUANTITY*ADDON_API_UNITS), zp.API_FREQ_LIMITS," +
                                                                                                                                                                                                        "ALLOWED_NO_OF_MAIL_SCH, SUM(QUANTITY*ADDON_NO_OF_MAIL_SCH), ALLOWED_NO_OF_REPORTS, SUM(QUANTITY*ADDON_NO_OF_REPORTS), zp.DBGROUP, za.DBGROUP, zp.PVTLINK, za.PVTLINK, zp.SLIDESHOW, za.SLIDESHOW, zp.LIVECHAT, za.LIVECHAT," +
                                                                                                                                                                                                        "zp.IMPORT_FROM_EMAIL,za.IMPORT_FROM_EMAIL," +
                                                                                                                                                                                                        "zp.AUDITLOG, za.AUDITLOG," +
                                                                                                                                                                                                        "ALLOWED_NO_OF_ALERT_SCH, SUM(QUANTITY*ADDON_NO_OF_ALERT_SCH)," +
                                                                                                                                                                                                        "ALLOWED_NO_OF_SNAPSHOT_SCH, SUM(QUANTITY*ADDON_NO_OF_SNAPSHOT_SCH) " +
                                                                                                                                                                                                        "FROM ZDBUserPlan zp left join ZDBUserAddOns za ON zp.USER_ZUID=za.USER_ZUID" +
                                                                                                                                                                                                        " WHERE zp.USER_ZUID=${ZUID:LONG} GROUP BY zp.USER_ZUID";
/**
 * Matches TEMPLATE_QUERY except that ${ZUID:LONG} is replaced by the literal 1, so it runs with no
 * argument. The pieces are joined by plain concatenation, so the comma ending each piece and the
 * spaces before FROM and WHERE keep the SQL valid; dropping one fuses two tokens.
 */
public static final String DUMMY_QUERY = "SELECT PLANID, ALLOWED_NO_OF_DB, SUM(QUANTITY*ADDON_NO_OF_DB), ALLOWED_NO_OF_ROWS, SUM(QUANTITY*ADDON_NO_OF_ROWS), ALLOWED_NO_OF_USERS, SUM(QUANTITY*ADDON_NO_OF_USERS), ALLOWED_NO_OF_QT, SUM(QUANTITY*ADDON_NO_OF_QT), zp.REBRANDED, za.REBRANDED, zp.BACKUP, za.BACKUP, zp.PROFILEID, zp.NEXT_BILLING_DATE, zp.SUBSCRIPTION, zp.SCHEDULED_IMPORT, SUM(QUANTITY*za.SCHEDULED_IMPORT), zp.MULTIPLEDBOWNER, za.MULTIPLEDBOWNER, zp.SHOWMGEQTPAGE, zp.SHOWDWNGRDSMRYDLG, zp.LASTCONFIGMODTIME, zp.ALLOWED_API_UNITS, SUM(QUANTITY*ADDON_API_UNITS), zp.API_FREQ_LIMITS," +
                                                                                                                                                                                                        "ALLOWED_NO_OF_MAIL_SCH, SUM(QUANTITY*ADDON_NO_OF_MAIL_SCH), ALLOWED_NO_OF_REPORTS, SUM(QUANTITY*ADDON_NO_OF_REPORTS), zp.DBGROUP, za.DBGROUP, zp.PVTLINK, za.PVTLINK, zp.SLIDESHOW, za.SLIDESHOW, zp.LIVECHAT, za.LIVECHAT," +
                                                                                                                                                                                                        "zp.IMPORT_FROM_EMAIL,za.IMPORT_FROM_EMAIL," +
                                                                                                                                                                                                        "zp.AUDITLOG, za.AUDITLOG," +
                                                                                                                                                                                                        "ALLOWED_NO_OF_ALERT_SCH, SUM(QUANTITY*ADDON_NO_OF_ALERT_SCH)," +
                                                                                                                                                                                                        "ALLOWED_NO_OF_SNAPSHOT_SCH, SUM(QUANTITY*ADDON_NO_OF_SNAPSHOT_SCH) " +
                                                                                                                                                                                                        "FROM ZDBUserPlan zp left join ZDBUserAddOns za ON zp.USER_ZUID=za.USER_ZUID" +
                                                                                                                                                                                                        " WHERE zp.USER_ZUID=1 GROUP BY zp.USER_ZUID";
/**
 * Indexes run from 0 to 45 in exactly the SELECT order. Inserting an expression in the middle of
 * the query shifts every later position, so every following constant must be renumbered.
 */
public static final int PLANID = 0;
public static final String PLANID_KEY = "PLANID";
public static final int ALLOWED_NO_OF_DB = 1;
public static final String ALLOWED_NO_OF_DB_KEY = "ALLOWED_NO_OF_DB";
/**
 * The key is the expression with the opening bracket and the asterisk turned into underscores and
 * the closing bracket dropped, so SUM(QUANTITY*ADDON_NO_OF_DB) becomes
 * SUM_QUANTITY_ADDON_NO_OF_DB.
 */
public static final int SUM_QUANTITY_ADDON_NO_OF_DB = 2;
public static final String SUM_QUANTITY_ADDON_NO_OF_DB_KEY = "SUM_QUANTITY_ADDON_NO_OF_DB";
public static final int ALLOWED_NO_OF_ROWS = 3;
public static final String ALLOWED_NO_OF_ROWS_KEY = "ALLOWED_NO_OF_ROWS";
public static final int SUM_QUANTITY_ADDON_NO_OF_ROWS = 4;
public static final String SUM_QUANTITY_ADDON_NO_OF_ROWS_KEY = "SUM_QUANTITY_ADDON_NO_OF_ROWS";
public static final int ALLOWED_NO_OF_USERS = 5;
public static final String ALLOWED_NO_OF_USERS_KEY = "ALLOWED_NO_OF_USERS";
public static final int SUM_QUANTITY_ADDON_NO_OF_USERS = 6;
public static final String SUM_QUANTITY_ADDON_NO_OF_USERS_KEY = "SUM_QUANTITY_ADDON_NO_OF_USERS";
public static final int ALLOWED_NO_OF_QT = 7;
public static final String ALLOWED_NO_OF_QT_KEY = "ALLOWED_NO_OF_QT";
public static final int SUM_QUANTITY_ADDON_NO_OF_QT = 8;
public static final String SUM_QUANTITY_ADDON_NO_OF_QT_KEY = "SUM_QUANTITY_ADDON_NO_OF_QT";
/**
 * Columns that exist under both aliases are selected twice. The dot becomes an underscore, so
 * zp_REBRANDED holds the plan table's value and za_REBRANDED the add-on table's. The za column is
 * returned as-is, not summed.
 */
public static final int zp_REBRANDED = 9;
public static final String zp_REBRANDED_KEY = "zp_REBRANDED";
public static final int za_REBRANDED = 10;
public static final String za_REBRANDED_KEY = "za_REBRANDED";
public static final int zp_BACKUP = 11;
public static final String zp_BACKUP_KEY = "zp_BACKUP";
public static final int za_BACKUP = 12;
public static final String za_BACKUP_KEY = "za_BACKUP";
/**
 * PROFILEID, NEXT_BILLING_DATE and SUBSCRIPTION are taken from the plan row alone and have no
 * add-on counterpart in this query.
 */
public static final int zp_PROFILEID = 13;
public static final String zp_PROFILEID_KEY = "zp_PROFILEID";
public static final int zp_NEXT_BILLING_DATE = 14;
public static final String zp_NEXT_BILLING_DATE_KEY = "zp_NEXT_BILLING_DATE";
public static final int zp_SUBSCRIPTION = 15;
public static final String zp_SUBSCRIPTION_KEY = "zp_SUBSCRIPTION";
public static final int zp_SCHEDULED_IMPORT = 16;
public static final String zp_SCHEDULED_IMPORT_KEY = "zp_SCHEDULED_IMPORT";
/**
 * Here the alias sits inside the SUM, so the key keeps it: SUM(QUANTITY*za.SCHEDULED_IMPORT)
 * becomes SUM_QUANTITY_za_SCHEDULED_IMPORT, unlike the other SUM keys, which carry no alias.
 */
public static final int SUM_QUANTITY_za_SCHEDULED_IMPORT = 17;
public static final String SUM_QUANTITY_za_SCHEDULED_IMPORT_KEY = "SUM_QUANTITY_za_SCHEDULED_IMPORT";
public static final int zp_MULTIPLEDBOWNER = 18;
public static final String zp_MULTIPLEDBOWNER_KEY = "zp_MULTIPLEDBOWNER";
public static final int za_MULTIPLEDBOWNER = 19;
public static final String za_MULTIPLEDBOWNER_KEY = "za_MULTIPLEDBOWNER";
public static final int zp_SHOWMGEQTPAGE = 20;
public static final String zp_SHOWMGEQTPAGE_KEY = "zp_SHOWMGEQTPAGE";
public static final int zp_SHOWDWNGRDSMRYDLG = 21;
public static final String zp_SHOWDWNGRDSMRYDLG_KEY = "zp_SHOWDWNGRDSMRYDLG";
/**
 * This is the same column that ZDBGETUSERPLANCONFIGMODIFIEDTIME reads on its own; here it arrives
 * at index 22 alongside the limits.
 */
public static final int zp_LASTCONFIGMODTIME = 22;
public static final String zp_LASTCONFIGMODTIME_KEY = "zp_LASTCONFIGMODTIME";
public static final int zp_ALLOWED_API_UNITS = 23;
public static final String zp_ALLOWED_API_UNITS_KEY = "zp_ALLOWED_API_UNITS";
/**
 * The API unit add-on is summed like the other counts. The plan column at index 23 and this sum at
 * 24 come back as separate values, and the query does not add them together.
 */
public static final int SUM_QUANTITY_ADDON_API_UNITS = 24;
public static final String SUM_QUANTITY_ADDON_API_UNITS_KEY = "SUM_QUANTITY_ADDON_API_UNITS";
/**
 * API_FREQ_LIMITS comes from the plan row only; no add-on column or sum is selected for it.
 */
public static final int zp_API_FREQ_LIMITS = 25;
public static final String zp_API_FREQ_LIMITS_KEY = "zp_API_FREQ_LIMITS";
/**
 * These expressions start the second concatenated piece. Mail schedule and report counts follow
 * the same plan-value then add-on-sum pairing used at indexes 1 to 8.
 */
public static final int ALLOWED_NO_OF_MAIL_SCH = 26;
public static final String ALLOWED_NO_OF_MAIL_SCH_KEY = "ALLOWED_NO_OF_MAIL_SCH";
public static final int SUM_QUANTITY_ADDON_NO_OF_MAIL_SCH = 27;
public static final String SUM_QUANTITY_ADDON_NO_OF_MAIL_SCH_KEY = "SUM_QUANTITY_ADDON_NO_OF_MAIL_SCH";
public static final int ALLOWED_NO_OF_REPORTS = 28;
public static final String ALLOWED_NO_OF_REPORTS_KEY = "ALLOWED_NO_OF_REPORTS";
public static final int SUM_QUANTITY_ADDON_NO_OF_REPORTS = 29;
public static final String SUM_QUANTITY_ADDON_NO_OF_REPORTS_KEY = "SUM_QUANTITY_ADDON_NO_OF_REPORTS";
/**
 * Indexes 30 to 41 alternate zp then za for the same column name: DBGROUP, PVTLINK, SLIDESHOW,
 * LIVECHAT, IMPORT_FROM_EMAIL and AUDITLOG. In this range an even index is always the plan value
 * and the next odd index the add-on value.
 */
public static final int zp_DBGROUP = 30;
public static final String zp_DBGROUP_KEY = "zp_DBGROUP";
public static final int za_DBGROUP = 31;
public static final String za_DBGROUP_KEY = "za_DBGROUP";
public static final int zp_PVTLINK = 32;
public static final String zp_PVTLINK_KEY = "zp_PVTLINK";
public static final int za_PVTLINK = 33;
public static final String za_PVTLINK_KEY = "za_PVTLINK";
public static final int zp_SLIDESHOW = 34;
public static final String zp_SLIDESHOW_KEY = "zp_SLIDESHOW";
public static final int za_SLIDESHOW = 35;
public static final String za_SLIDESHOW_KEY = "za_SLIDESHOW";
public static final int zp_LIVECHAT = 36;
public static final String zp_LIVECHAT_KEY = "zp_LIVECHAT";
public static final int za_LIVECHAT = 37;
public static final String za_LIVECHAT_KEY = "za_LIVECHAT";
public static final int zp_IMPORT_FROM_EMAIL = 38;
public static final String zp_IMPORT_FROM_EMAIL_KEY = "zp_IMPORT_FROM_EMAIL";
public static final int za_IMPORT_FROM_EMAIL = 39;
public static final String za_IMPORT_FROM_EMAIL_KEY = "za_IMPORT_FROM_EMAIL";
public static final int zp_AUDITLOG = 40;
public static final String zp_AUDITLOG_KEY = "zp_AUDITLOG";
public static final int za_AUDITLOG = 41;
public static final String za_AUDITLOG_KEY = "za_AUDITLOG";
/**
 * Alert and snapshot schedule counts close the row as two more pairs of plan value and add-on sum.
 */
public static final int ALLOWED_NO_OF_ALERT_SCH = 42;
public static final String ALLOWED_NO_OF_ALERT_SCH_KEY = "ALLOWED_NO_OF_ALERT_SCH";
public static final int SUM_QUANTITY_ADDON_NO_OF_ALERT_SCH = 43;
public static final String SUM_QUANTITY_ADDON_NO_OF_ALERT_SCH_KEY = "SUM_QUANTITY_ADDON_NO_OF_ALERT_SCH";
public static final int ALLOWED_NO_OF_SNAPSHOT_SCH = 44;
public static final String ALLOWED_NO_OF_SNAPSHOT_SCH_KEY = "ALLOWED_NO_OF_SNAPSHOT_SCH";
/**
 * The last index, 45, matches the expression just before FROM, so a row read by index holds 46
 * values.
 */
public static final int SUM_QUANTITY_ADDON_NO_OF_SNAPSHOT_SCH = 45;
public static final String SUM_QUANTITY_ADDON_NO_OF_SNAPSHOT_SCH_KEY = "SUM_QUANTITY_ADDON_NO_OF_SNAPSHOT_SCH";

public static class ARGS
{
	/**
	 * The name and type must match the placeholder text ${ZUID:LONG} in TEMPLATE_QUERY exactly.
	 */
	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";
}
}
