/*
 * Sets five allowance limits on one ZRDBResourceLimit row, chosen by DBID, from six LONG
 * arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEZRDBRESOURCELIMT {
	public static final String QUERY_NAME = "ZRUpdateZRDBResourceLimt";
	/**
	 * Argument names differ from the columns they fill: ROWS, USERS, MAILS, ALERTS and SNAPSHOTS
	 * fill ALLOWED_NO_OF_ROWS, _USERS, _MAIL_SCH, _ALERT_SCH and _SNAPSHOT_SCH. All five must be
	 * given, since each column is overwritten on every run.
	 */
	public static final String  TEMPLATE_QUERY  = "update ZRDBResourceLimit set ALLOWED_NO_OF_ROWS = ${ROWS:LONG},ALLOWED_NO_OF_USERS = ${USERS:LONG}, ALLOWED_NO_OF_MAIL_SCH = ${MAILS:LONG}, ALLOWED_NO_OF_ALERT_SCH = ${ALERTS:LONG}, ALLOWED_NO_OF_SNAPSHOT_SCH = ${SNAPSHOTS:LONG} where DBID = ${DBID:LONG}" ;
	public static final String  DUMMY_QUERY  = "update ZRDBResourceLimit set ALLOWED_NO_OF_ROWS = 1,ALLOWED_NO_OF_USERS = 1, ALLOWED_NO_OF_MAIL_SCH = 1, ALLOWED_NO_OF_ALERT_SCH = 1, ALLOWED_NO_OF_SNAPSHOT_SCH = 1 where DBID = 1" ;

	public static class ARGS{
	public static final String DBID="DBID";
	public static final String DBID_TYPE="LONG";
	public static final String MAILS="MAILS";
	public static final String MAILS_TYPE="LONG";
	public static final String SNAPSHOTS="SNAPSHOTS";
	public static final String SNAPSHOTS_TYPE="LONG";
	public static final String USERS="USERS";
	public static final String USERS_TYPE="LONG";
	public static final String ALERTS="ALERTS";
	public static final String ALERTS_TYPE="LONG";
	public static final String ROWS="ROWS";
	public static final String ROWS_TYPE="LONG";
	}
}
