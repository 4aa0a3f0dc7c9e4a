/*
 * Holds a parameterless query that reads every ZDBPlan row with 23 columns, and the position and
 * key of each column. ARGS is empty and the template has no placeholder, so TEMPLATE_QUERY and
 * DUMMY_QUERY are the same text. The column list parallels ZDBGETALLADDONDETAILS, but it has no
 * BASEPLANID and has PLANID and TRIALID where that query has ADDONID and ADDONPLANID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLPLANDETAILS
{
	public static final String QUERY_NAME = "ZDBGetAllPlanDetails";

	public static class ARGS
	{
	}
	/**
	 * There is no ORDER BY, so rows come back in whatever order the database returns them.
	 */
	public static final String TEMPLATE_QUERY = "SELECT PLAN_DISPLAY_NAME, COST, NO_OF_USERS, NO_OF_DB, NO_OF_ROWS, NO_OF_QT, REBRANDING, BACKUP, PLANID, TRIALID, SCHEDULED_IMPORT, MULTIPLEDBOWNER, API_UNITS,NO_OF_MAIL_SCH, NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT, AUDITLOG, NO_OF_ALERT_SCH,NO_OF_SNAPSHOT_SCH ,MULTIPLEADMIN FROM ZDBPlan"; 
	public static final String DUMMY_QUERY = "SELECT PLAN_DISPLAY_NAME, COST, NO_OF_USERS, NO_OF_DB, NO_OF_ROWS, NO_OF_QT, REBRANDING, BACKUP, PLANID, TRIALID, SCHEDULED_IMPORT, MULTIPLEDBOWNER, API_UNITS,NO_OF_MAIL_SCH, NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT, AUDITLOG, NO_OF_ALERT_SCH,NO_OF_SNAPSHOT_SCH ,MULTIPLEADMIN FROM ZDBPlan";

	/**
	 * Positions run 0 to 22 in select order. The keys are the bare column names because the query
	 * uses no alias.
	 */
	public static final int PLAN_DISPLAY_NAME = 0;
	public static final String PLAN_DISPLAY_NAME_KEY = "PLAN_DISPLAY_NAME";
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
	/**
	 * PLANID at 8 and TRIALID at 9 occupy the same positions as ADDONID and ADDONPLANID in the
	 * add-on query.
	 */
	public static final int PLANID = 8;
	public static final String PLANID_KEY = "PLANID";
	public static final int TRIALID = 9;
	public static final String TRIALID_KEY = "TRIALID";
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
	 * From SLIDESHOW on, positions are one lower than in ZDBGETALLADDONDETAILS because this list
	 * has no BASEPLANID; SLIDESHOW is 17 here and 18 there.
	 */
	public static final int SLIDESHOW = 17;
	public static final String SLIDESHOW_KEY = "SLIDESHOW";
	public static final int LIVECHAT = 18;
	public static final String LIVECHAT_KEY = "LIVECHAT";
	public static final int AUDITLOG = 19;
	public static final String AUDITLOG_KEY = "AUDITLOG";
	public static final int NO_OF_ALERT_SCH = 20;
	public static final String NO_OF_ALERT_SCH_KEY = "NO_OF_ALERT_SCH";
	public static final int NO_OF_SNAPSHOT_SCH = 21;
	public static final String NO_OF_SNAPSHOT_SCH_KEY = "NO_OF_SNAPSHOT_SCH";
	/**
	 * MULTIPLEADMIN at 22 is the last column, so each row holds 23 values.
	 */
	public static final int MULTIPLEADMIN = 22;
	public static final String MULTIPLEADMIN_KEY = "MULTIPLEADMIN";
}
