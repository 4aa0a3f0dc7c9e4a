/*
 * Holds constants for a query that reads the five allowed-count columns stored in
 * ZRDBResourceLimit for one DBID: rows, users, mail schedules, alert schedules and snapshot
 * schedules. Each column is selected by its bare name, so its key equals that name. Its index
 * follows the select order from 0 to 4.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDBLIMIT {
	public static final String QUERY_NAME = "ZRGetDbLimit";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select ALLOWED_NO_OF_ROWS,ALLOWED_NO_OF_USERS,ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_ALERT_SCH,ALLOWED_NO_OF_SNAPSHOT_SCH from ZRDBResourceLimit where DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select ALLOWED_NO_OF_ROWS,ALLOWED_NO_OF_USERS,ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_ALERT_SCH,ALLOWED_NO_OF_SNAPSHOT_SCH from ZRDBResourceLimit where DBID = 1";
	public static final int ALLOWED_NO_OF_ROWS = 0;
	public static final String ALLOWED_NO_OF_ROWS_KEY = "ALLOWED_NO_OF_ROWS";
	public static final int ALLOWED_NO_OF_USERS = 1;
	public static final String ALLOWED_NO_OF_USERS_KEY = "ALLOWED_NO_OF_USERS";
	public static final int ALLOWED_NO_OF_MAIL_SCH = 2;
	public static final String ALLOWED_NO_OF_MAIL_SCH_KEY = "ALLOWED_NO_OF_MAIL_SCH";
	public static final int ALLOWED_NO_OF_ALERT_SCH = 3;
	public static final String ALLOWED_NO_OF_ALERT_SCH_KEY = "ALLOWED_NO_OF_ALERT_SCH";
	/**
	 * This is the last column in the select list, so its index is 4. A column added after it would
	 * take index 5 and leave the earlier indexes unchanged.
	 */
	public static final int ALLOWED_NO_OF_SNAPSHOT_SCH = 4;
	public static final String ALLOWED_NO_OF_SNAPSHOT_SCH_KEY = "ALLOWED_NO_OF_SNAPSHOT_SCH";
}
