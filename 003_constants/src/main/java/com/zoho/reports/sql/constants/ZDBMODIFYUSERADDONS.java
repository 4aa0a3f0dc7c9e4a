/*
 * Holds a named upsert for a user's add-on row. The template inserts twenty-four columns, and when
 * the insert collides with an existing key it overwrites the stored row with the new values
 * instead. A sample statement, with every placeholder replaced by a type-shaped literal, comes
 * with it, along with an ARGS class naming each placeholder and its type. Several argument names
 * differ from the column they fill, so the VALUES order, not the names, decides which column
 * receives each argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBMODIFYUSERADDONS
{
	public static final String QUERY_NAME = "ZDBModifyUserAddOns";

	/**
	 * The update list names twenty-two of the twenty-four inserted columns and leaves out ADDONID
	 * and USER_ZUID, so on a collision those two keep their stored values. For example, if the
	 * conflicting row holds USER_ZUID 7 and the call passes 8 with QUANTITY 3, QUANTITY becomes 3
	 * while USER_ZUID stays 7. Adding a column means extending the column list, the VALUES list at
	 * the same position, the update list if the column should be overwritten, and ARGS.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZDBUserAddOns(ADDONID, ADDONPLANID, PROFILEID, "
		+ "ADDON_NO_OF_DB, ADDON_NO_OF_ROWS, ADDON_NO_OF_USERS, "
		+ "ADDON_NO_OF_QT, SCHEDULED_IMPORT, MULTIPLEDBOWNER, "
		+ "REBRANDED, BACKUP, QUANTITY, USER_ZUID, ADDON_API_UNITS,"
		+ "ADDON_NO_OF_MAIL_SCH, ADDON_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, "
		+ "LIVECHAT, AUDITLOG,ADDON_NO_OF_ALERT_SCH,ADDON_NO_OF_SNAPSHOT_SCH, MULTIPLEADMIN) "
		+ "VALUES (${ADDONID:LONG}, ${ADDONPLANID:LONG}, '${PROFILEID:STRING}', ${DBCOUNT:LONG}, "
		+ "${ROWCOUNT:LONG}, ${USRCOUNT:LONG}, ${QTCOUNT:LONG}, ${SCHIMPORT:LONG}, ${DBOWNER:BOOLEAN}, "
		+ "${REBRAND:BOOLEAN}, ${BACKUP:BOOLEAN}, ${QUANTITY:LONG}, ${USER_ZUID:LONG}, "
		+ "${ADDONAPIUNITS:LONG},"
		+ "${MAILSCHCOUNT:LONG}, ${REPORTSCOUNT:LONG}, "
		+ "${DBGROUP:BOOLEAN}, ${PVTLINK:BOOLEAN}, ${SLIDESHOW:BOOLEAN}, ${LIVECHAT:BOOLEAN}, "
		+ "${AUDITLOG:BOOLEAN}, ${ALERTSCHCOUNT:LONG}, "
		+ "${SNAPSHOTSCHCOUNT:LONG}, ${MULTIPLEADMIN:BOOLEAN}) "
		+ "ON DUPLICATE KEY UPDATE ADDONPLANID=VALUES(ADDONPLANID), PROFILEID=VALUES(PROFILEID), "
		+ "ADDON_NO_OF_DB=VALUES(ADDON_NO_OF_DB), ADDON_NO_OF_ROWS=VALUES(ADDON_NO_OF_ROWS), "
		+ "ADDON_NO_OF_USERS=VALUES(ADDON_NO_OF_USERS), ADDON_NO_OF_QT=VALUES(ADDON_NO_OF_QT),"
		+ "SCHEDULED_IMPORT=VALUES(SCHEDULED_IMPORT), MULTIPLEDBOWNER=VALUES(MULTIPLEDBOWNER), "
		+ "REBRANDED=VALUES(REBRANDED),BACKUP=VALUES(BACKUP), QUANTITY=VALUES(QUANTITY), "
		+ "ADDON_API_UNITS=VALUES(ADDON_API_UNITS),"
		+ "ADDON_NO_OF_MAIL_SCH=VALUES(ADDON_NO_OF_MAIL_SCH),"
		+ "ADDON_NO_OF_REPORTS=VALUES(ADDON_NO_OF_REPORTS),"
		+ "DBGROUP=VALUES(DBGROUP),PVTLINK=VALUES(PVTLINK),"
		+ "SLIDESHOW=VALUES(SLIDESHOW),"
		+ "LIVECHAT=VALUES(LIVECHAT),AUDITLOG=VALUES(AUDITLOG), "
		+ "ADDON_NO_OF_ALERT_SCH=VALUES(ADDON_NO_OF_ALERT_SCH), "
		+ "ADDON_NO_OF_SNAPSHOT_SCH=VALUES(ADDON_NO_OF_SNAPSHOT_SCH), "
		+ "MULTIPLEADMIN=VALUES(MULTIPLEADMIN)"; 

	/**
	 * Mirrors the template with STRING values written as 'STRING_' plus the name, LONG values as 1
	 * and BOOLEAN values as true, each in the same position.
	 */
	public static final String DUMMY_QUERY = "INSERT INTO ZDBUserAddOns(ADDONID, ADDONPLANID, PROFILEID, "
		+ "ADDON_NO_OF_DB, ADDON_NO_OF_ROWS, ADDON_NO_OF_USERS, "
		+ "ADDON_NO_OF_QT, SCHEDULED_IMPORT, MULTIPLEDBOWNER, "
		+ "REBRANDED, BACKUP, QUANTITY, USER_ZUID, ADDON_API_UNITS,"
		+ "ADDON_NO_OF_MAIL_SCH, ADDON_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, "
		+ "LIVECHAT, AUDITLOG,ADDON_NO_OF_ALERT_SCH,ADDON_NO_OF_SNAPSHOT_SCH, MULTIPLEADMIN) "
		+ "VALUES (1, 1, 'STRING_PROFILEID', 1, "
		+ "1, 1, 1, 1, true, "
		+ "true, true, 1, 1, 1,"
		+ "1, 1, true, true, true, true, "
		+ "true, 1, 1, true) "
		+ "ON DUPLICATE KEY UPDATE ADDONPLANID=VALUES(ADDONPLANID), PROFILEID=VALUES(PROFILEID), "
		+ "ADDON_NO_OF_DB=VALUES(ADDON_NO_OF_DB), ADDON_NO_OF_ROWS=VALUES(ADDON_NO_OF_ROWS), "
		+ "ADDON_NO_OF_USERS=VALUES(ADDON_NO_OF_USERS), ADDON_NO_OF_QT=VALUES(ADDON_NO_OF_QT),"
		+ "SCHEDULED_IMPORT=VALUES(SCHEDULED_IMPORT), MULTIPLEDBOWNER=VALUES(MULTIPLEDBOWNER), "
		+ "REBRANDED=VALUES(REBRANDED),BACKUP=VALUES(BACKUP), QUANTITY=VALUES(QUANTITY), "
		+ "ADDON_API_UNITS=VALUES(ADDON_API_UNITS),"
		+ "ADDON_NO_OF_MAIL_SCH=VALUES(ADDON_NO_OF_MAIL_SCH),"
		+ "ADDON_NO_OF_REPORTS=VALUES(ADDON_NO_OF_REPORTS),"
		+ "DBGROUP=VALUES(DBGROUP),PVTLINK=VALUES(PVTLINK),"
		+ "SLIDESHOW=VALUES(SLIDESHOW),"
		+ "LIVECHAT=VALUES(LIVECHAT),AUDITLOG=VALUES(AUDITLOG), "
		+ "ADDON_NO_OF_ALERT_SCH=VALUES(ADDON_NO_OF_ALERT_SCH), "
		+ "ADDON_NO_OF_SNAPSHOT_SCH=VALUES(ADDON_NO_OF_SNAPSHOT_SCH), "
		+ "MULTIPLEADMIN=VALUES(MULTIPLEADMIN)"; 

	/**
	 * Twenty-four name and type pairs, one per placeholder: fourteen LONG, nine BOOLEAN and one
	 * STRING.
	 */
	public static class ARGS
	{
		/**
		 * Fills ADDON_NO_OF_ROWS; DBCOUNT, USRCOUNT and QTCOUNT likewise fill ADDON_NO_OF_DB,
		 * ADDON_NO_OF_USERS and ADDON_NO_OF_QT.
		 */
		public static final String ROWCOUNT = "ROWCOUNT";
		public static final String ROWCOUNT_TYPE = "LONG";

		public static final String SLIDESHOW = "SLIDESHOW";
		public static final String SLIDESHOW_TYPE = "BOOLEAN";

		public static final String QUANTITY = "QUANTITY";
		public static final String QUANTITY_TYPE = "LONG";

		public static final String ALERTSCHCOUNT = "ALERTSCHCOUNT";
		public static final String ALERTSCHCOUNT_TYPE = "LONG";

		public static final String LIVECHAT = "LIVECHAT";
		public static final String LIVECHAT_TYPE = "BOOLEAN";

		public static final String QTCOUNT = "QTCOUNT";
		public static final String QTCOUNT_TYPE = "LONG";

		public static final String DBCOUNT = "DBCOUNT";
		public static final String DBCOUNT_TYPE = "LONG";

		/**
		 * The only STRING argument, and the only one the template wraps in single quotes.
		 */
		public static final String PROFILEID = "PROFILEID";
		public static final String PROFILEID_TYPE = "STRING";

		/**
		 * Fills SCHEDULED_IMPORT as a LONG value.
		 */
		public static final String SCHIMPORT = "SCHIMPORT";
		public static final String SCHIMPORT_TYPE = "LONG";

		/**
		 * Fills ADDON_API_UNITS.
		 */
		public static final String ADDONAPIUNITS = "ADDONAPIUNITS";
		public static final String ADDONAPIUNITS_TYPE = "LONG";

		public static final String MULTIPLEADMIN = "MULTIPLEADMIN";
		public static final String MULTIPLEADMIN_TYPE = "BOOLEAN";

		public static final String USRCOUNT = "USRCOUNT";
		public static final String USRCOUNT_TYPE = "LONG";

		/**
		 * Inserted but absent from the update list, so its value is written only when a new row is
		 * created.
		 */
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";

		public static final String REPORTSCOUNT = "REPORTSCOUNT";
		public static final String REPORTSCOUNT_TYPE = "LONG";

		public static final String ADDONPLANID = "ADDONPLANID";
		public static final String ADDONPLANID_TYPE = "LONG";

		/**
		 * Fills REBRANDED; DBOWNER below fills MULTIPLEDBOWNER.
		 */
		public static final String REBRAND = "REBRAND";
		public static final String REBRAND_TYPE = "BOOLEAN";

		public static final String BACKUP = "BACKUP";
		public static final String BACKUP_TYPE = "BOOLEAN";

		public static final String DBGROUP = "DBGROUP";
		public static final String DBGROUP_TYPE = "BOOLEAN";

		/**
		 * Fills ADDON_NO_OF_MAIL_SCH, just as REPORTSCOUNT, ALERTSCHCOUNT and SNAPSHOTSCHCOUNT
		 * fill ADDON_NO_OF_REPORTS, ADDON_NO_OF_ALERT_SCH and ADDON_NO_OF_SNAPSHOT_SCH.
		 */
		public static final String MAILSCHCOUNT = "MAILSCHCOUNT";
		public static final String MAILSCHCOUNT_TYPE = "LONG";

		/**
		 * Like USER_ZUID, written only when the insert creates a new row; a colliding row keeps
		 * its stored ADDONID.
		 */
		public static final String ADDONID = "ADDONID";
		public static final String ADDONID_TYPE = "LONG";

		public static final String AUDITLOG = "AUDITLOG";
		public static final String AUDITLOG_TYPE = "BOOLEAN";

		public static final String DBOWNER = "DBOWNER";
		public static final String DBOWNER_TYPE = "BOOLEAN";

		public static final String SNAPSHOTSCHCOUNT = "SNAPSHOTSCHCOUNT";
		public static final String SNAPSHOTSCHCOUNT_TYPE = "LONG";

		public static final String PVTLINK = "PVTLINK";
		public static final String PVTLINK_TYPE = "BOOLEAN";

	}
}
