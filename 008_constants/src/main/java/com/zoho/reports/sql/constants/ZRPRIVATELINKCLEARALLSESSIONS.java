/*
 * Deletes every ZRPrivateLinkSessions row for the LONG OBJID and leaves rows of other objects
 * untouched.
 */
package com.zoho.reports.sql.constants;

public class ZRPRIVATELINKCLEARALLSESSIONS {
	public static final String QUERY_NAME = "ZRPrivateLinkClearAllSessions";
	public static final String TEMPLATE_QUERY = "delete from ZRPrivateLinkSessions where OBJID=${OBJID:LONG}";

	public static final String DUMMY_QUERY = "delete from ZRPrivateLinkSessions where OBJID=1";
	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
