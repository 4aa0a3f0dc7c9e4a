/*
 * Holds a named select that returns the ID of ZDBDBObject rows matching one display name and one
 * DBID with status 1, plus its argument names and types and the position of its single result
 * column.
 */
package com.zoho.reports.sql.constants;

public class FETCHZDBDBOBJECT {
		public static final String QUERY_NAME = "FetchZDBDBObject";
	public static final String TEMPLATE_QUERY = "select dbobj.ID from  ZDBDBObject dbobj where dbobj.DISPLAYNAME='${VIEWNAME:STRING}' and dbobj.DBID=${DBID:LONG} and dbobj.status=1";
	public static final String DUMMY_QUERY = "select dbobj.ID from  ZDBDBObject dbobj where dbobj.DISPLAYNAME='STRING_VIEWNAME' and dbobj.DBID=1 and dbobj.status=1";
	public static class ARGS {
		 public static final String DBID = "DBID";
		 public static final String DBID_TYPE = "LONG";
		 public static final String VIEWNAME = "VIEWNAME";
		 public static final String VIEWNAME_TYPE = "STRING";
	}
	/**
	 * The ID comes back as column 0 of each row, and the matching KEY string names that same
	 * column.
	 */
	public static final int dbobj_ID = 0;
	public static final String dbobj_ID_KEY = "dbobj_ID";
}
