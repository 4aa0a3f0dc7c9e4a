/*
 * Holds the query reading six deactivation counters from ZDBUserDeactivations for one user,
 * matched on USER_ZUID through the ZUID placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERDEACTRESOURCES {

	public static final String QUERY_NAME = "ZDBGetUserDeActResources";

	/**
	 * The filter column is USER_ZUID but the placeholder is named ZUID, so callers must bind under
	 * the ARGS.ZUID name. If no row matches, the result is empty rather than zeros.
	 */
	public static final String TEMPLATE_QUERY = "SELECT DEACT_NO_OF_QT, DEACT_NO_OF_USERS, DEACT_SCHEDULED_IMPORT,DEACT_NO_OF_MAIL_SCH, DEACT_NO_OF_ALERT_SCH, DEACT_NO_OF_SNAPSHOT_SCH FROM ZDBUserDeactivations WHERE USER_ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "SELECT DEACT_NO_OF_QT, DEACT_NO_OF_USERS, DEACT_SCHEDULED_IMPORT,DEACT_NO_OF_MAIL_SCH, DEACT_NO_OF_ALERT_SCH, DEACT_NO_OF_SNAPSHOT_SCH FROM ZDBUserDeactivations WHERE USER_ZUID = 1";

	/**
	 * The six positions follow the select list order, 0 to 5. Reordering the columns in either
	 * query string without renumbering these would read the wrong counter.
	 */
	public static final int DEACT_NO_OF_QT = 0;
	public static final String DEACT_NO_OF_QT_KEY = "DEACT_NO_OF_QT";

	public static final int DEACT_NO_OF_USERS = 1;
	public static final String DEACT_NO_OF_USERS_KEY = "DEACT_NO_OF_USERS";

	public static final int DEACT_SCHEDULED_IMPORT = 2;
	public static final String DEACT_SCHEDULED_IMPORT_KEY = "DEACT_SCHEDULED_IMPORT";

	public static final int DEACT_NO_OF_MAIL_SCH = 3;
	public static final String DEACT_NO_OF_MAIL_SCH_KEY = "DEACT_NO_OF_MAIL_SCH";

	public static final int DEACT_NO_OF_ALERT_SCH = 4;
	public static final String DEACT_NO_OF_ALERT_SCH_KEY = "DEACT_NO_OF_ALERT_SCH";

	public static final int DEACT_NO_OF_SNAPSHOT_SCH = 5;
	public static final String DEACT_NO_OF_SNAPSHOT_SCH_KEY = "DEACT_NO_OF_SNAPSHOT_SCH";


	public static class ARGS{

	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";

	}

}
