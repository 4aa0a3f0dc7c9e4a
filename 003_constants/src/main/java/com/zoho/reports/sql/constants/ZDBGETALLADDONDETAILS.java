/*
 * Holds the query that reads ZDBAddOn rows for a plan, and the positions and keys of its 24 result
 * columns. Rows with a null BASEPLANID are always returned, together with those whose BASEPLANID
 * equals the PLANID argument. The column list resembles the one in ZDBGETALLPLANDETAILS but is not
 * identical, so the same constant name can hold a different position in each class.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLADDONDETAILS
{
	public static final String QUERY_NAME = "ZDBGetAllAddOnDetails";

	public static class ARGS
	{
		public static final String PLANID = "PLANID";
		public static final String PLANID_TYPE  = "LONG";
	}
	/**
	 * PLANID sits inside IN (...) but is typed LONG, so it binds one id, as the IN (1) in
	 * DUMMY_QUERY shows. Where the null-BASEPLANID rows fall under ORDER BY BASEPLANID depends on
	 * how the database sorts nulls.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ADDON_DISPLAY_NAME, COST, NO_OF_USERS, NO_OF_DB, NO_OF_ROWS, NO_OF_QT, REBRANDING, BACKUP, ADDONID, ADDONPLANID, SCHEDULED_IMPORT, MULTIPLEDBOWNER, API_UNITS, NO_OF_MAIL_SCH, NO_OF_REPORTS, DBGROUP, PVTLINK, BASEPLANID, SLIDESHOW, LIVECHAT, AUDITLOG, NO_OF_ALERT_SCH,NO_OF_SNAPSHOT_SCH , MULTIPLEADMIN FROM ZDBAddOn WHERE BASEPLANID IS NULL OR BASEPLANID IN (${PLANID:LONG}) ORDER BY BASEPLANID"; 
	public static final String DUMMY_QUERY = "SELECT ADDON_DISPLAY_NAME, COST, NO_OF_USERS, NO_OF_DB, NO_OF_ROWS, NO_OF_QT, REBRANDING, BACKUP, ADDONID, ADDONPLANID, SCHEDULED_IMPORT, MULTIPLEDBOWNER, API_UNITS, NO_OF_MAIL_SCH, NO_OF_REPORTS, DBGROUP, PVTLINK, BASEPLANID, SLIDESHOW, LIVECHAT, AUDITLOG, NO_OF_ALERT_SCH,NO_OF_SNAPSHOT_SCH , MULTIPLEADMIN FROM ZDBAddOn WHERE BASEPLANID IS NULL OR BASEPLANID IN (1) ORDER BY BASEPLANID";

	/**
	 * Positions 0 to 23 follow the select list exactly. Adding or removing a column in the query
	 * means renumbering every later constant.
	 */
	public static final int ADDON_DISPLAY_NAME = 0;
	public static final String ADDON_DISPLAY_NAME_KEY = "ADDON_DISPLAY_NAME";
	public static final int COST = 1;
	public static final String COST_KEY = "COST";
	public static final int NO_OF_USERS = 2;
	public static final String NO_OF_USERS_KEY = "NO_OF_USERS";
	public static final int NO_OF_DB = 3;
	public static final String NO_OF_DB_KEY = "NO_OF_DB";
	public static final int NO_OF_ROWS = 4;
	public static final String NO_OF_ROWS_KEY = "NO_OF_ROWS";
	public static final int NO_OF_QT = 5;
	public static final String NO_OF_QT_KEY = "NO_OF_QT";
	public static final int REBRANDING = 6;
	public static final String REBRANDING_KEY = "REBRANDING";
	public static final int BACKUP = 7;
	public static final String BACKUP_KEY = "BACKUP";
	public static final int ADDONID = 8;
	public static final String ADDONID_KEY = "ADDONID";
	/**
	 * ADDONPLANID at 9 takes the slot that TRIALID holds in the plan query.
	 */
	public static final int ADDONPLANID = 9;
	public static final String ADDONPLANID_KEY = "ADDONPLANID";
	public static final int SCHEDULED_IMPORT = 10;
	public static final String SCHEDULED_IMPORT_KEY = "SCHEDULED_IMPORT";
	public static final int MULTIPLEDBOWNER = 11;
	public static final String MULTIPLEDBOWNER_KEY = "MULTIPLEDBOWNER";
	public static final int API_UNITS = 12;
	public static final String API_UNITS_KEY = "API_UNITS";
	public static final int NO_OF_MAIL_SCH = 13;
	public static final String NO_OF_MAIL_SCH_KEY = "NO_OF_MAIL_SCH";
	public static final int NO_OF_REPORTS = 14;
	public static final String NO_OF_REPORTS_KEY = "NO_OF_REPORTS";
	public static final int DBGROUP = 15;
	public static final String DBGROUP_KEY = "DBGROUP";
	public static final int PVTLINK = 16;
	public static final String PVTLINK_KEY = "PVTLINK";
	/**
	 * BASEPLANID at 17 appears only in this query. As a result, SLIDESHOW through MULTIPLEADMIN
	 * sit one place higher than in ZDBGETALLPLANDETAILS; for example, SLIDESHOW is 18 here but 17
	 * there.
	 */
	public static final int BASEPLANID = 17;
	public static final String BASEPLANID_KEY = "BASEPLANID";
	public static final int SLIDESHOW = 18;
	public static final String SLIDESHOW_KEY = "SLIDESHOW";
	public static final int LIVECHAT = 19;
	public static final String LIVECHAT_KEY = "LIVECHAT";
	public static final int AUDITLOG = 20;
	public static final String AUDITLOG_KEY = "AUDITLOG";
	public static final int NO_OF_ALERT_SCH = 21;
	public static final String NO_OF_ALERT_SCH_KEY = "NO_OF_ALERT_SCH";
	public static final int NO_OF_SNAPSHOT_SCH = 22;
	public static final String NO_OF_SNAPSHOT_SCH_KEY = "NO_OF_SNAPSHOT_SCH";
	/**
	 * MULTIPLEADMIN at 23 is the last column, so each row holds 24 values.
	 */
	public static final int MULTIPLEADMIN = 23;
	public static final String MULTIPLEADMIN_KEY = "MULTIPLEADMIN";
}
