/*
 * Sets PRIVATELINKPASSWORD to the PASSWORD argument on the ZDBDBObjectInfo row keyed by OBJID, the
 * counterpart of the ZDBDBObject form.
 */
package com.zoho.reports.sql.constants;

public class ZRPRIVATELINKSETPASSWORD_REFINED {
	public static final String QUERY_NAME = "ZRPrivateLinkSetPassword_refined";
	/**
	 * An OBJID with no matching row updates nothing and raises no error.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObjectInfo set PRIVATELINKPASSWORD='${PASSWORD:STRING}' where OBJID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDBObjectInfo set PRIVATELINKPASSWORD='STRING_PASSWORD' where OBJID=1";

	public static class ARGS {
		public static final String PASSWORD = "PASSWORD";
		public static final String PASSWORD_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
