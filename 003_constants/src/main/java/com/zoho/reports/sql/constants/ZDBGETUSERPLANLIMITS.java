/*
 * Describes a query that reads one user's base plan limits and feature flags from ZDBUserPlan
 * alone, with no add-on table. It returns sixteen columns, addressed by zero-based position or by
 * string key, and takes the single ZUID argument named in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERPLANLIMITS
{
	public static final String QUERY_NAME = "ZDBGetUserPlanLimits";
	/**
	 * Unlike the plan limitations query, the feature columns here carry no zp_ prefix and there
	 * are no SUM columns, so positions differ between the two classes: DBGROUP is 7 here but 30
	 * there.
	 */
	public static final String TEMPLATE_QUERY = "SELECT PLANID, ALLOWED_NO_OF_DB, ALLOWED_NO_OF_ROWS, ALLOWED_NO_OF_USERS, ALLOWED_NO_OF_QT, ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT, IMPORT_FROM_EMAIL, AUDITLOG, ALLOWED_NO_OF_ALERT_SCH, ALLOWED_NO_OF_SNAPSHOT_SCH ,MULTIPLEADMIN FROM ZDBUserPlan WHERE USER_ZUID=${ZUID:LONG}";
	/**
	 * Same statement with ZUID fixed to 1, so it runs without arguments.
	 */
	public static final String DUMMY_QUERY = "SELECT PLANID, ALLOWED_NO_OF_DB, ALLOWED_NO_OF_ROWS, ALLOWED_NO_OF_USERS, ALLOWED_NO_OF_QT, ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT, IMPORT_FROM_EMAIL, AUDITLOG, ALLOWED_NO_OF_ALERT_SCH, ALLOWED_NO_OF_SNAPSHOT_SCH ,MULTIPLEADMIN FROM ZDBUserPlan WHERE USER_ZUID=1";
	
	//index of each column in the result
	public static final int PLANID = 0;
	/**
	 * Each position is the column's place in the SELECT list counted from PLANID at 0, so
	 * reordering the SQL requires renumbering every constant after the change.
	 */
	public static final int ALLOWED_NO_OF_DB = 1;
	public static final int ALLOWED_NO_OF_ROWS = 2;
	public static final int ALLOWED_NO_OF_USERS = 3;
	public static final int ALLOWED_NO_OF_QT = 4;
	public static final int ALLOWED_NO_OF_MAIL_SCH = 5;
	public static final int ALLOWED_NO_OF_REPORTS = 6;
	public static final int DBGROUP = 7;
	public static final int PVTLINK = 8;
	public static final int SLIDESHOW = 9;
	public static final int LIVECHAT = 10;
	public static final int IMPORT_FROM_EMAIL = 11;
	public static final int AUDITLOG = 12;
	public static final int ALLOWED_NO_OF_ALERT_SCH = 13;
	public static final int ALLOWED_NO_OF_SNAPSHOT_SCH = 14;
	public static final int MULTIPLEADMIN = 15;
	
	//Column IDs
	public static final String PLANID_KEY = "PLANID";
	/**
	 * Keys equal the plain column names because every selected item here is a bare column.
	 */
	public static final String ALLOWED_NO_OF_DB_KEY = "ALLOWED_NO_OF_DB";
	public static final String ALLOWED_NO_OF_ROWS_KEY = "ALLOWED_NO_OF_ROWS";
	public static final String ALLOWED_NO_OF_USERS_KEY = "ALLOWED_NO_OF_USERS";
	public static final String ALLOWED_NO_OF_QT_KEY = "ALLOWED_NO_OF_QT";
	public static final String ALLOWED_NO_OF_MAIL_SCH_KEY = "ALLOWED_NO_OF_MAIL_SCH";
	public static final String ALLOWED_NO_OF_REPORTS_KEY = "ALLOWED_NO_OF_REPORTS";
	public static final String DBGROUP_KEY = "DBGROUP";
	public static final String PVTLINK_KEY = "PVTLINK";
	public static final String SLIDESHOW_KEY = "SLIDESHOW";
	public static final String LIVECHAT_KEY = "LIVECHAT";
	public static final String IMPORT_FROM_EMAIL_KEY = "IMPORT_FROM_EMAIL";
	public static final String AUDITLOG_KEY = "AUDITLOG";
	public static final String ALLOWED_NO_OF_ALERT_SCH_KEY = "ALLOWED_NO_OF_ALERT_SCH";
	public static final String ALLOWED_NO_OF_SNAPSHOT_SCH_KEY = "ALLOWED_NO_OF_SNAPSHOT_SCH";
	public static final String MULTIPLEADMIN_KEY = "MULTIPLEADMIN";
	
	public static class ARGS
	{
		public static final String ZUID_TYPE = "LONG";

		public static final String ZUID = "ZUID";
	}
}
