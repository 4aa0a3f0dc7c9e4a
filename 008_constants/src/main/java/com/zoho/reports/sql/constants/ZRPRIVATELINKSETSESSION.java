/*
 * Inserts one ZRPrivateLinkSessions row built from the OBJID, SESSION and TIME arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRPRIVATELINKSETSESSION {
	public static final String QUERY_NAME = "ZRPrivateLinkSetSession";
	/**
	 * The insert names no columns, so its three values bind by position and must follow the
	 * table's column order: object id, then the quoted session string, then time.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRPrivateLinkSessions values(${OBJID:LONG},'${SESSION:STRING}',${TIME:LONG})";
	public static final String DUMMY_QUERY = "insert into ZRPrivateLinkSessions values(1,'STRING_SESSION',1)";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String SESSION = "SESSION";
		public static final String SESSION_TYPE = "STRING";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
	}
}
