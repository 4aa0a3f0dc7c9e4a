/*
 * Reads PRIVATELINKPASSWORD from the ZDBDBObject row whose ID equals OBJID. The is not null filter
 * means an object without a password yields no row rather than a null value.
 */
package com.zoho.reports.sql.constants;

public class ZRPRIVATELINKGETPASSWORD {
	public static final String QUERY_NAME = "ZRPrivateLinkGetPassword";
	public static final String TEMPLATE_QUERY = "select PRIVATELINKPASSWORD from ZDBDBObject where ID=${OBJID:LONG} and PRIVATELINKPASSWORD is not null";

	public static final String DUMMY_QUERY = "select PRIVATELINKPASSWORD from ZDBDBObject where ID=1 and PRIVATELINKPASSWORD is not null";
	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

	public static final int PRIVATELINKPASSWORD = 0;
	public static final String PRIVATELINKPASSWORD_KEY = "PRIVATELINKPASSWORD";
}
