/*
 * Names a SQL template that lists the OBJID values recorded in ZRLiveConnDelViewAudit for one
 * DBID, with its single LONG argument and single result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWSFROMLIVECONNAUDIT {
	
	public static final String QUERY_NAME = "ZDBGetViewsFromLiveConnAudit";
	public static final String TEMPLATE_QUERY = "select OBJID from ZRLiveConnDelViewAudit where DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select OBJID from ZRLiveConnDelViewAudit where DBID=1";
	
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	
	public static final int OBJID = 0;
	public static final String OBJID_KEY = "OBJID";
}
