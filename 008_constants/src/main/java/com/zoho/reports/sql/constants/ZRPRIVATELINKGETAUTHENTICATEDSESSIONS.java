/*
 * Lists the SESSION values stored in ZRPrivateLinkSessions for one OBJID. SESSION is read at
 * column index 0, and the result is empty when none exist.
 */
package com.zoho.reports.sql.constants;

public class ZRPRIVATELINKGETAUTHENTICATEDSESSIONS {
	public static final String QUERY_NAME = "ZRPrivateLinkGetAuthenticatedSessions";
	public static final String TEMPLATE_QUERY = "select SESSION from ZRPrivateLinkSessions where OBJID=${OBJID:LONG}";

	public static final String DUMMY_QUERY = "select SESSION from ZRPrivateLinkSessions where OBJID=1";
	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

	public static final int SESSION = 0;
	public static final String SESSION_KEY = "SESSION";
}
