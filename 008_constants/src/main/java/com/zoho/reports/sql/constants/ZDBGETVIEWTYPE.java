/*
 * Names a SQL template that returns the TYPE of each ZDBDBObject row whose ID is in the OBJID
 * number array and whose DBID matches; only TYPE comes back, so the rows do not say which ID they
 * belong to.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWTYPE {
	
	public static final String QUERY_NAME = "ZDBGetViewType";
	public static final String TEMPLATE_QUERY = "select TYPE from ZDBDBObject where ID IN (${OBJID:NUMBER_ARRAY}) and DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select TYPE from ZDBDBObject where ID IN (1,2,3) and DBID=1";
	
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "NUMBER_ARRAY";
	}
	
	public static final int TYPE = 0;
	public static final String TYPE_KEY = "TYPE";
}
