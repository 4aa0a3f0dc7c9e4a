/*
 * Stamps LASTACTIVE with the TIME argument on the session row identified by both OBJID and
 * SESSIONID, the same key pair the authentication lookup reads.
 */
package com.zoho.reports.sql.constants;

public class ZRPRIVATELINKUPDATESESSIONLASTACTIVE {
	public static final String QUERY_NAME = "ZRPrivateLinkUpdateSessionLastActive";
	/**
	 * Both keys must match, so a session id recorded under another object is left unchanged. A
	 * missing pair updates zero rows.
	 */
	public static final String TEMPLATE_QUERY = "update ZRPrivateLinkSessions set LASTACTIVE=${TIME:LONG} where OBJID=${OBJID:LONG} and SESSIONID='${SESSIONID:STRING}'";
	public static final String DUMMY_QUERY = "update ZRPrivateLinkSessions set LASTACTIVE=1 where OBJID=1 and SESSIONID='STRING_SESSIONID'";

	public static class ARGS {
		public static final String SESSIONID = "SESSIONID";
		public static final String SESSIONID_TYPE = "STRING";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
