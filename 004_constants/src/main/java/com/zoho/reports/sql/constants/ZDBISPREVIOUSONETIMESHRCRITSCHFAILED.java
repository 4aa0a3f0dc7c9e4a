/*
 * Holds one named SQL lookup that returns at most one ID from ZDBShrCritMailSchAudit joined to
 * ZDBMailScheduleAudit. It matches on an instance ID and an exact creation time, and it also holds
 * the names and types of its two LONG arguments and the position and key of its single result
 * column.
 */
package com.zoho.reports.sql.constants;

public class ZDBISPREVIOUSONETIMESHRCRITSCHFAILED
{
	public static final String QUERY_NAME = "ZDBIsPreviousOneTimeShrCritSchFailed";

	public static final String TEMPLATE_QUERY  = "select shrSchAudit.ID from ZDBShrCritMailSchAudit shrSchAudit inner join ZDBMailScheduleAudit mailSchAudit ON shrSchAudit.ID = mailSchAudit.SHRCRIT_SCHAUDIT_ID WHERE mailSchAudit.INSTANCE_ID = ${INSTANCE_ID:LONG} and shrSchAudit.CREATEDTIME = ${CREATEDTIME:LONG} LIMIT 1";

	public static final String DUMMY_QUERY  = "select shrSchAudit.ID from ZDBShrCritMailSchAudit shrSchAudit inner join ZDBMailScheduleAudit mailSchAudit ON shrSchAudit.ID = mailSchAudit.SHRCRIT_SCHAUDIT_ID WHERE mailSchAudit.INSTANCE_ID = 1 and shrSchAudit.CREATEDTIME = 1 LIMIT 1";

	/**
	 * Column 0 of the result. Any returned row means a matching audit exists, and LIMIT 1 keeps
	 * the result to one row.
	 */
	public static final int shrSchAudit_ID = 0;
	public static final String shrSchAudit_ID_KEY = "shrSchAudit_ID";

	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
		public static final String CREATEDTIME = "CREATEDTIME";
		public static final String CREATEDTIME_TYPE = "LONG";
	}
}
