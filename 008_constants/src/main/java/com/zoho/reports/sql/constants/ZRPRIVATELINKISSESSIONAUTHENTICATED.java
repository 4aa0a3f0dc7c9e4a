/*
 * Holds the named SQL lookup that checks whether a session id is recorded for an object in
 * ZRPrivateLinkSessions. Each ${NAME:TYPE} token in the template matches an ARGS name and type.
 */
package com.zoho.reports.sql.constants;

public class ZRPRIVATELINKISSESSIONAUTHENTICATED {
	public static final String QUERY_NAME = "ZRPrivateLinkIsSessionAuthenticated";
	public static final String TEMPLATE_QUERY = "select SESSIONID from ZRPrivateLinkSessions where OBJID=${OBJID:LONG} and SESSIONID='${SESSIONID:STRING}'";
	public static final String DUMMY_QUERY = "select SESSIONID from ZRPrivateLinkSessions where OBJID=1 and SESSIONID='STRING_SESSIONID'";

	/**
	 * Position of SESSIONID in the select list. A returned row means the object and session pair
	 * exists.
	 */
	public static final int SESSIONID = 0;
	public static final String SESSIONID_KEY = "SESSIONID";

	public static class ARGS {
		public static final String SESSIONID = "SESSIONID";
		public static final String SESSIONID_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
