/*
 * Holds the named update that reassigns all ZDBScheduledGroups rows from OLDINSTANCE_ID to
 * NEWINSTANCE_ID. Both ids are LONG, and the WHERE clause matches only the old id.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZDBMAILSCHGRPSWITHNEWINSTID{
	public static final String QUERY_NAME = "UpdateZDBMailSchGrpsWithNewInstId";
	public static final String TEMPLATE_QUERY = "update ZDBScheduledGroups set INSTANCE_ID=${NEWINSTANCE_ID:LONG} where INSTANCE_ID= ${OLDINSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBScheduledGroups set INSTANCE_ID=1 where INSTANCE_ID= 1";
	public static class ARGS{
		public static final String NEWINSTANCE_ID = "NEWINSTANCE_ID";
		public static final String NEWINSTANCE_ID_TYPE = "LONG";
		public static final String OLDINSTANCE_ID = "OLDINSTANCE_ID";
		public static final String OLDINSTANCE_ID_TYPE = "LONG";
	}
}
