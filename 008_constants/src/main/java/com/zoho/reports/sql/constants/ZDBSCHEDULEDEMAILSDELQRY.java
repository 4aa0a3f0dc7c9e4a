/*
 * Names a delete of every ZDBScheduledEmails row whose INSTANCE_ID lies from STARTID to ENDID.
 * BETWEEN includes both ends, and if STARTID is above ENDID it matches nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBSCHEDULEDEMAILSDELQRY {
	public static final String QUERY_NAME = "ZDBScheduledEmailsDelQry";
	public static final String TEMPLATE_QUERY = "Delete from ZDBScheduledEmails where INSTANCE_ID between ${STARTID:LONG} and ${ENDID:LONG}";
	public static final String DUMMY_QUERY = "Delete from ZDBScheduledEmails where INSTANCE_ID between 1 and 1";

	public static class ARGS {
		public static final String ENDID = "ENDID";
		public static final String ENDID_TYPE = "LONG";
		public static final String STARTID = "STARTID";
		public static final String STARTID_TYPE = "LONG";

	}

}
