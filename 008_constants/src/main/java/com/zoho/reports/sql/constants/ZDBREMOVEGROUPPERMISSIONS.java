/*
 * Holds the named SQL that sets GRPPERMISSION false on the one ZDBDBObject row whose ID equals
 * OBJID. It deletes no ZDBViewPermission rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEGROUPPERMISSIONS {
	public static final String QUERY_NAME = "ZDBRemoveGroupPermissions";

	public static final String TEMPLATE_QUERY = "update ZDBDBObject set GRPPERMISSION = false where ID=${OBJID:LONG}";

	public static final String DUMMY_QUERY = "update ZDBDBObject set GRPPERMISSION = false where ID=1";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
