/*
 * Holds the named update that reassigns all ZDBScheduledEmails rows from OLDINSTANCE_ID to
 * NEWINSTANCE_ID. Rows already under the new id are not affected and stay alongside the moved
 * ones.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZDBMAILSCHEMAILSWITHNEWINSTID{
	public static final String QUERY_NAME = "UpdateZDBMailSchEmailsWithNewInstId";
	public static final String TEMPLATE_QUERY = "update ZDBScheduledEmails set INSTANCE_ID=${NEWINSTANCE_ID:LONG} where INSTANCE_ID= ${OLDINSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBScheduledEmails set INSTANCE_ID=1 where INSTANCE_ID= 1";
	public static class ARGS{
		public static final String NEWINSTANCE_ID = "NEWINSTANCE_ID";
		public static final String NEWINSTANCE_ID_TYPE = "LONG";
		public static final String OLDINSTANCE_ID = "OLDINSTANCE_ID";
		public static final String OLDINSTANCE_ID_TYPE = "LONG";
	}
}
