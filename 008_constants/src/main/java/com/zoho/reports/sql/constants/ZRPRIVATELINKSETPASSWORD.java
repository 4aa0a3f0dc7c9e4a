/*
 * Names an update that stores the PASSWORD argument in PRIVATELINKPASSWORD of the ZDBDBObject row
 * whose ID equals OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZRPRIVATELINKSETPASSWORD {
	public static final String QUERY_NAME = "ZRPrivateLinkSetPassword";
	/**
	 * The PASSWORD token sits inside single quotes while OBJID is bare, matching their STRING and
	 * LONG types.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set PRIVATELINKPASSWORD='${PASSWORD:STRING}' where ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDBObject set PRIVATELINKPASSWORD='STRING_PASSWORD' where ID=1";

	public static class ARGS {
		public static final String PASSWORD = "PASSWORD";
		public static final String PASSWORD_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
