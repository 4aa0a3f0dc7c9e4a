/*
 * Same clearing update as the ZDBDBObject form, but it targets ZDBDBObjectInfo and matches on its
 * OBJID column rather than ID.
 */
package com.zoho.reports.sql.constants;

public class ZRPRIVATELINKREMOVEPASSWORD_REFINED {
	public static final String QUERY_NAME = "ZRPrivateLinkRemovePassword_refined";
	public static final String TEMPLATE_QUERY = "update ZDBDBObjectInfo set PRIVATELINKPASSWORD=NULL where OBJID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDBObjectInfo set PRIVATELINKPASSWORD=NULL where OBJID=1";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
