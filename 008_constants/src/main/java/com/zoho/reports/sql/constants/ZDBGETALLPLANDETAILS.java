package com.zoho.reports.sql.constants;

public class ZDBGETALLPLANDETAILS
{
	/**
	 * QUERY_NAME: ZDBGetAllPlanDetails
	 * TEMPLATE_QUERY: SELECT PLAN_DISPLAY_NAME, COST, NO_OF_USERS, NO_OF_DB, NO_OF_ROWS, NO_OF_QT, REBRANDING, BACKUP, PLANID, TRIALID, SCHEDULED_IMPORT, MULTIPLEDBOWNER, API_UNITS,NO_OF_MAIL_SCH, NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT, AUDITLOG, NO_OF_ALERT_SCH,NO_OF_SNAPSHOT_SCH FROM ZDBPlan
	 * REQUIRED_ARG_NAME: 
	 * REQUIRED_ARG_TYPE: 
	 **/
	public static final String QUERY_NAME = "ZDBGetAllPlanDetails";

	/**
	 * There is no WHERE clause, so every ZDBPlan row is returned. The 22 columns map to indexes 0
	 * through 21 in select order. Inserting or removing a column shifts every later index, and the
	 * constants below must be updated with it.
	 */
	public static final String TEMPLATE_QUERY = "SELECT PLAN_DISPLAY_NAME, COST, NO_OF_USERS, NO_OF_DB, NO_OF_ROWS, NO_OF_QT, REBRANDING, BACKUP, PLANID, TRIALID, SCHEDULED_IMPORT, MULTIPLEDBOWNER, API_UNITS,NO_OF_MAIL_SCH, NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT, AUDITLOG, NO_OF_ALERT_SCH,NO_OF_SNAPSHOT_SCH FROM ZDBPlan";
	/**
	 * There are no arguments, so this is identical to TEMPLATE_QUERY.
	 */
	public static final String DUMMY_QUERY            =  "SELECT PLAN_DISPLAY_NAME, COST, NO_OF_USERS, NO_OF_DB, NO_OF_ROWS, NO_OF_QT, REBRANDING, BACKUP, PLANID, TRIALID, SCHEDULED_IMPORT, MULTIPLEDBOWNER, API_UNITS,NO_OF_MAIL_SCH, NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT, AUDITLOG, NO_OF_ALERT_SCH,NO_OF_SNAPSHOT_SCH FROM ZDBPlan";

	/**
	 * Index for PLAN_DISPLAY_NAME field
	 **/
	public static final int PLAN_DISPLAY_NAME= 0;
	public static final String PLAN_DISPLAY_NAME_KEY= "PLAN_DISPLAY_NAME";

	/**
	 * Index for COST field
	 **/
	public static final int COST= 1;
	public static final String COST_KEY= "COST";

	/**
	 * Index for NO_OF_USERS field
	 **/
	public static final int NO_OF_USERS= 2;
	public static final String NO_OF_USERS_KEY= "NO_OF_USERS";

	/**
	 * Index for NO_OF_DB field
	 **/
	public static final int NO_OF_DB= 3;
	public static final String NO_OF_DB_KEY= "NO_OF_DB";

	/**
	 * Index for NO_OF_ROWS field
	 **/
	public static final int NO_OF_ROWS= 4;
	public static final String NO_OF_ROWS_KEY= "NO_OF_ROWS";

	/**
	 * Index for NO_OF_QT field
	 **/
	public static final int NO_OF_QT= 5;
	public static final String NO_OF_QT_KEY= "NO_OF_QT";

	/**
	 * Index for REBRANDING field
	 **/
	public static final int REBRANDING= 6;
	public static final String REBRANDING_KEY= "REBRANDING";

	/**
	 * Index for BACKUP field
	 **/
	public static final int BACKUP= 7;
	public static final String BACKUP_KEY= "BACKUP";

	/**
	 * Index for PLANID field
	 **/
	public static final int PLANID= 8;
	/**
	 * PLANID sits at index 8, not 0. Read plan identity through this constant rather than assuming
	 * it is the first column.
	 */
	public static final String PLANID_KEY= "PLANID";

	/**
	 * Index for TRIALID field
	 **/
	public static final int TRIALID= 9;
	public static final String TRIALID_KEY= "TRIALID";

	/**
	 * Index for SCHEDULED_IMPORT field
	 **/
	public static final int SCHEDULED_IMPORT= 10;
	public static final String SCHEDULED_IMPORT_KEY= "SCHEDULED_IMPORT";

	/**
	 * Index for MULTIPLEDBOWNER field
	 **/
	public static final int MULTIPLEDBOWNER= 11;
	public static final String MULTIPLEDBOWNER_KEY= "MULTIPLEDBOWNER";

	/**
	 * Index for API_UNITS field
	 **/
	public static final int API_UNITS= 12;
	public static final String API_UNITS_KEY= "API_UNITS";

	/**
	 * Index for NO_OF_MAIL_SCH field
	 **/
	public static final int NO_OF_MAIL_SCH= 13;
	public static final String NO_OF_MAIL_SCH_KEY= "NO_OF_MAIL_SCH";

	/**
	 * Index for NO_OF_REPORTS field
	 **/
	public static final int NO_OF_REPORTS= 14;
	public static final String NO_OF_REPORTS_KEY= "NO_OF_REPORTS";

	/**
	 * Index for DBGROUP field
	 **/
	public static final int DBGROUP= 15;
	public static final String DBGROUP_KEY= "DBGROUP";

	/**
	 * Index for PVTLINK field
	 **/
	public static final int PVTLINK= 16;
	public static final String PVTLINK_KEY= "PVTLINK";

	/**
	 * Index for SLIDESHOW field
	 **/
	public static final int SLIDESHOW= 17;
	public static final String SLIDESHOW_KEY= "SLIDESHOW";

	/**
	 * Index for LIVECHAT field
	 **/
	public static final int LIVECHAT= 18;
	public static final String LIVECHAT_KEY= "LIVECHAT";

	/**
	 * Index for AUDITLOG field
	 **/
	public static final int AUDITLOG= 19;
	public static final String AUDITLOG_KEY= "AUDITLOG";

	/**
	 * Index for NO_OF_ALERT_SCH field
	 **/
	public static final int NO_OF_ALERT_SCH= 20;
	public static final String NO_OF_ALERT_SCH_KEY= "NO_OF_ALERT_SCH";

	/**
	 * Index for NO_OF_SNAPSHOT_SCH field
	 **/
	public static final int NO_OF_SNAPSHOT_SCH= 21;
	/**
	 * This is the last column of the select list. A column appended to the query would take index
	 * 22.
	 */
	public static final String NO_OF_SNAPSHOT_SCH_KEY= "NO_OF_SNAPSHOT_SCH";

	/**
	 * Args for ZDBGETALLPLANDETAILS
	 **/
	public static class ARGS
	{
	}



}
