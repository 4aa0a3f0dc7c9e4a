/*
 * Bundles the SQL that lists add-on rows from ZDBAddOn that either have no base plan or match the
 * given plan, with the argument metadata and the position and key of each of the 23 selected
 * columns. The int constants give each column's position in the select list and the _KEY strings
 * its name. Both follow the select order, so changing that list means renumbering the constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLADDONDETAILS
{
	public static final String QUERY_NAME = "ZDBGetAllAddOnDetails"; //NO I18N

	/**
	 * Rows with a NULL BASEPLANID come back for any plan value, alongside those whose BASEPLANID
	 * equals PLANID. Where the NULL rows fall under ORDER BY depends on the database's null
	 * ordering. The argument is typed LONG, so one plan ID is bound even though the SQL uses IN
	 * (...).
	 */
	public static final String TEMPLATE_QUERY = "SELECT ADDON_DISPLAY_NAME, COST, NO_OF_USERS, NO_OF_DB, NO_OF_ROWS, NO_OF_QT, REBRANDING, BACKUP, ADDONID, ADDONPLANID, SCHEDULED_IMPORT, MULTIPLEDBOWNER, API_UNITS, NO_OF_MAIL_SCH, NO_OF_REPORTS, DBGROUP, PVTLINK, BASEPLANID, SLIDESHOW, LIVECHAT, AUDITLOG, NO_OF_ALERT_SCH,NO_OF_SNAPSHOT_SCH FROM ZDBAddOn WHERE BASEPLANID IS NULL OR BASEPLANID IN (${PLANID:LONG}) ORDER BY BASEPLANID";	//NO I18N

	public static final String DUMMY_QUERY = "SELECT ADDON_DISPLAY_NAME, COST, NO_OF_USERS, NO_OF_DB, NO_OF_ROWS, NO_OF_QT, REBRANDING, BACKUP, ADDONID, ADDONPLANID, SCHEDULED_IMPORT, MULTIPLEDBOWNER, API_UNITS, NO_OF_MAIL_SCH, NO_OF_REPORTS, DBGROUP, PVTLINK, BASEPLANID, SLIDESHOW, LIVECHAT, AUDITLOG, NO_OF_ALERT_SCH,NO_OF_SNAPSHOT_SCH FROM ZDBAddOn WHERE BASEPLANID IS NULL OR BASEPLANID IN (1) ORDER BY BASEPLANID";	//NO I18N

	/**
	 * Pairs each placeholder name with its type string; PLANID and PLANID_TYPE match the
	 * ${PLANID:LONG} token.
	 */
	public static class ARGS
	{
		public static final String PLANID= "PLANID";	//NO I18N
		public static final String PLANID_TYPE = "LONG";	//NO I18N
	}

	/**
	 * Indexes count from 0 in select order, e.g. ADDON_DISPLAY_NAME is the first column at 0 and
	 * NO_OF_SNAPSHOT_SCH the twenty-third at 22.
	 */
	public static final int ADDON_DISPLAY_NAME = 0;
	public static final String ADDON_DISPLAY_NAME_KEY = "ADDON_DISPLAY_NAME";	//NO I18N
	public static final int COST = 1;
	public static final String COST_KEY = "COST";	//NO I18N
	public static final int NO_OF_USERS = 2;
	public static final String NO_OF_USERS_KEY = "NO_OF_USERS";	//NO I18N
	public static final int NO_OF_DB = 3;
	public static final String NO_OF_DB_KEY = "NO_OF_DB";	//NO I18N
	public static final int NO_OF_ROWS = 4;
	public static final String NO_OF_ROWS_KEY = "NO_OF_ROWS";	//NO I18N
	public static final int NO_OF_QT = 5;
	public static final String NO_OF_QT_KEY = "NO_OF_QT";	//NO I18N
	public static final int REBRANDING = 6;
	public static final String REBRANDING_KEY = "REBRANDING";	//NO I18N
	public static final int BACKUP = 7;
	public static final String BACKUP_KEY = "BACKUP";	//NO I18N
	/**
	 * ADDONID and ADDONPLANID sit at 8 and 9, after BACKUP, because the numbering follows the
	 * select order rather than grouping by meaning.
	 */
	public static final int ADDONID = 8;
	public static final String ADDONID_KEY = "ADDONID";	//NO I18N
	public static final int ADDONPLANID = 9;
	public static final String ADDONPLANID_KEY = "ADDONPLANID";	//NO I18N
	public static final int SCHEDULED_IMPORT = 10;
	public static final String SCHEDULED_IMPORT_KEY = "SCHEDULED_IMPORT";	//NO I18N
	public static final int MULTIPLEDBOWNER = 11;
	public static final String MULTIPLEDBOWNER_KEY = "MULTIPLEDBOWNER";	//NO I18N
	public static final int API_UNITS = 12;
	public static final String API_UNITS_KEY = "API_UNITS";	//NO I18N
	public static final int NO_OF_MAIL_SCH = 13;
	public static final String NO_OF_MAIL_SCH_KEY = "NO_OF_MAIL_SCH";	//NO I18N
	public static final int NO_OF_REPORTS = 14;
	public static final String NO_OF_REPORTS_KEY = "NO_OF_REPORTS";	//NO I18N
	public static final int DBGROUP = 15;
	public static final String DBGROUP_KEY = "DBGROUP";	//NO I18N
	public static final int PVTLINK = 16;
	public static final String PVTLINK_KEY = "PVTLINK";	//NO I18N
	/**
	 * BASEPLANID is selected at 17 and is also the ORDER BY key, so rows arrive sorted by this
	 * column's value.
	 */
	public static final int BASEPLANID = 17;
	public static final String BASEPLANID_KEY = "BASEPLANID";	//NO I18N
	public static final int SLIDESHOW = 18;
	public static final String SLIDESHOW_KEY = "SLIDESHOW";	//NO I18N
	public static final int LIVECHAT = 19;
	public static final String LIVECHAT_KEY = "LIVECHAT";	//NO I18N
	public static final int AUDITLOG = 20;
	public static final String AUDITLOG_KEY = "AUDITLOG";	//NO I18N
	public static final int NO_OF_ALERT_SCH = 21;
	public static final String NO_OF_ALERT_SCH_KEY = "NO_OF_ALERT_SCH";	//NO I18N
	public static final int NO_OF_SNAPSHOT_SCH = 22;
	public static final String NO_OF_SNAPSHOT_SCH_KEY = "NO_OF_SNAPSHOT_SCH";	//NO I18N
}
