/*
 * Holds a named delete that removes every ZAInvitedUsers row whose EMAILID equals the given
 * string. If none match, nothing is deleted.
 */
package com.zoho.reports.sql.constants;

public class INVITELISTCLEANUP {
	public static final String QUERY_NAME = "InviteListCleanup";
	public static final String TEMPLATE_QUERY = "DELETE FROM ZAInvitedUsers WHERE EMAILID = '${EMAILID:STRING}'";
	public static final String DUMMY_QUERY = "DELETE FROM ZAInvitedUsers WHERE EMAILID = 'STRING_EMAILID'";
	public static class ARGS {
			public static final String EMAILID = "EMAILID";
			public static final String EMAILID_TYPE = "STRING";
	}
}
