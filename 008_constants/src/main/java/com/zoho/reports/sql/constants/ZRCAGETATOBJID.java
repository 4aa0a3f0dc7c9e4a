/*
 * Defines a query listing each object ID in one database that has at least one
 * comments-accessed-time row. DISTINCT collapses the rows of several users for the same object
 * into one.
 */
package com.zoho.reports.sql.constants;

public class ZRCAGETATOBJID {

	public static final String QUERY_NAME = "ZRCAGetATOBJID";

	public static final String TEMPLATE_QUERY = "select DISTINCT OBJID from ZRCACommentsAccessedTime a inner join ZDBDBObject b on a.OBJID = b.ID where b.DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select DISTINCT OBJID from ZRCACommentsAccessedTime a inner join ZDBDBObject b on a.OBJID = b.ID where b.DBID=1";

	public static final int OBJID = 0;
	public static final String OBJID_KEY = "OBJID";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
