/*
 * Holds the named update that moves every ZDBScheduleEmailOpts row from OLDINSTANCE_ID to
 * NEWINSTANCE_ID. For example, old 5 and new 8 relabel all rows of 5 as 8; equal ids change no
 * values.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZDBMAILSCHEMAILOPTSWITHNEWINSTID{
	public static final String QUERY_NAME = "UpdateZDBMailSchEmailOptsWithNewInstId";
	public static final String TEMPLATE_QUERY = "update ZDBScheduleEmailOpts set INSTANCE_ID=${NEWINSTANCE_ID:LONG} where INSTANCE_ID= ${OLDINSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBScheduleEmailOpts set INSTANCE_ID=1 where INSTANCE_ID= 1";
	public static class ARGS{
		public static final String NEWINSTANCE_ID = "NEWINSTANCE_ID";
		public static final String NEWINSTANCE_ID_TYPE = "LONG";
		public static final String OLDINSTANCE_ID = "OLDINSTANCE_ID";
		public static final String OLDINSTANCE_ID_TYPE = "LONG";
	}
}
