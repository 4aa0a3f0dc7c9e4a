/*
 * Names an update that clears PRIVATELINKPASSWORD to SQL NULL on the ZDBDBObject row whose ID
 * equals the OBJID argument.
 */
package com.zoho.reports.sql.constants;

public class ZRPRIVATELINKREMOVEPASSWORD {
	public static final String QUERY_NAME = "ZRPrivateLinkRemovePassword";
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set PRIVATELINKPASSWORD=NULL where ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDBObject set PRIVATELINKPASSWORD=NULL where ID=1";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
