/*
 * Lists every mail schedule audit run of one instance, newest STARTTIME first. Each row carries
 * formatted start and end times, the error report, and the email IDs and creation time of any
 * linked share-criteria audit row. Callers read columns through the six positions and their
 * alias-prefixed keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHAUDITQRY {
	public static final String QUERY_NAME = "ZDBGetMailSchAuditQry";
	/**
	 * Each time is epoch milliseconds. The value divided by 1000 goes through MySQL's
	 * FROM_UNIXTIME and date_format, then ':' and the millisecond remainder are appended. A
	 * STARTTIME ending in 045 therefore shows ":45", because the remainder is not zero-padded. The
	 * left join keeps runs with no share-criteria row, leaving EMAILIDS and CREATEDTIME null.
	 */
	public static final String TEMPLATE_QUERY = "select schAudit.INSTANCE_ID,concat(date_format(FROM_UNIXTIME(schAudit.STARTTIME/1000),\"%d %b %Y %H:%i:%s\"),':',schAudit.STARTTIME%1000) as START_TIME,concat(date_format(FROM_UNIXTIME(schAudit.ENDTIME/1000),\"%d %b %Y %H:%i:%s\"),':',schAudit.ENDTIME%1000) as END_TIME,schAudit.ERRORREPORT,shrSchAudit.EMAILIDS, shrSchAudit.CREATEDTIME from ZDBMailScheduleAudit schAudit left join ZDBSHRCRITMAILSCHAUDIT shrSchAudit  on schAudit.SHRCRIT_SCHAUDIT_ID = shrSchAudit.ID where schAudit.INSTANCE_ID=${INSTANCE_ID:LONG} order by schAudit.STARTTIME desc";
	/**
	 * The same statement, with fixed literals where the template has placeholders. A change to one
	 * must be copied into the other.
	 */
	public static final String DUMMY_QUERY = "select schAudit.INSTANCE_ID,concat(date_format(FROM_UNIXTIME(schAudit.STARTTIME/1000),\"%d %b %Y %H:%i:%s\"),':',schAudit.STARTTIME%1000) as START_TIME,concat(date_format(FROM_UNIXTIME(schAudit.ENDTIME/1000),\"%d %b %Y %H:%i:%s\"),':',schAudit.ENDTIME%1000) as END_TIME,schAudit.ERRORREPORT,shrSchAudit.EMAILIDS, shrSchAudit.CREATEDTIME from ZDBMailScheduleAudit schAudit left join ZDBSHRCRITMAILSCHAUDIT shrSchAudit  on schAudit.SHRCRIT_SCHAUDIT_ID = shrSchAudit.ID where schAudit.INSTANCE_ID=1 order by schAudit.STARTTIME desc";
	
	/**
	 * START_TIME and END_TIME are select aliases, so they carry no table prefix, unlike the other
	 * four.
	 */
	public static final int schAudit_INSTANCE_ID = 0;
	public static final int START_TIME = 1;
	public static final int END_TIME = 2;
	public static final int schAudit_ERRORREPORT = 3;
	public static final int shrSchAudit_EMAILIDS = 4;
	public static final int shrSchAudit_CREATEDTIME = 5;
	public static final String schAudit_INSTANCE_ID_KEY = "schAudit_INSTANCE_ID";
	public static final String START_TIME_KEY = "START_TIME";
	public static final String END_TIME_KEY = "END_TIME";
	public static final String schAudit_ERRORREPORT_KEY = "schAudit_ERRORREPORT";
	public static final String shrSchAudit_EMAILIDS_KEY = "shrSchAudit_EMAILIDS";
	public static final String shrSchAudit_CREATEDTIME_KEY = "shrSchAudit_CREATEDTIME";
	
	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
	}
}
