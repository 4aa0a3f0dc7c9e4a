/*
 * Fetches the EMAILIDS and FAILUREMESSAGE of share-criteria mail audit rows linked to one schedule
 * instance at one CREATEDTIME. The template marks each argument as ${NAME:TYPE}, and ARGS lists
 * the same names and types. The result constants give the column positions and keys for reading
 * each row.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETEMAILIDSANDMSGFORFAILEDSHRCRITSCH
{
	public static final String QUERY_NAME = "ZDBGetEmailIdsAndMsgForFailedShrCritSch";
	/**
	 * The inner join drops mail audit rows with no share-criteria link. A share row comes back
	 * once for every mail audit row of the instance that points at it.
	 */
	public static final String TEMPLATE_QUERY = "select shrSchAudit.EMAILIDS, shrSchAudit.FAILUREMESSAGE from ZDBShrCritMailSchAudit shrSchAudit inner join ZDBMailScheduleAudit mailSchAudit ON shrSchAudit.ID = mailSchAudit.SHRCRIT_SCHAUDIT_ID WHERE mailSchAudit.INSTANCE_ID = ${INSTANCE_ID:LONG} and shrSchAudit.CREATEDTIME = ${CREATEDTIME:LONG}";
	public static final String DUMMY_QUERY = "select shrSchAudit.EMAILIDS, shrSchAudit.FAILUREMESSAGE from ZDBShrCritMailSchAudit shrSchAudit inner join ZDBMailScheduleAudit mailSchAudit ON shrSchAudit.ID = mailSchAudit.SHRCRIT_SCHAUDIT_ID WHERE mailSchAudit.INSTANCE_ID = 1 and shrSchAudit.CREATEDTIME = 1";

	/**
	 * Positions are zero-based in select-list order. Each key joins the table alias and the column
	 * name with an underscore.
	 */
	public static final int shrSchAudit_EMAILIDS = 0;
	public static final int shrSchAudit_FAILUREMESSAGE = 1;

	public static final String shrSchAudit_EMAILIDS_KEY = "shrSchAudit_EMAILIDS";
	public static final String shrSchAudit_FAILUREMESSAGE_KEY = "shrSchAudit_FAILUREMESSAGE";
	
	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
		public static final String CREATEDTIME = "CREATEDTIME";
		public static final String CREATEDTIME_TYPE = "LONG";
	}
}
