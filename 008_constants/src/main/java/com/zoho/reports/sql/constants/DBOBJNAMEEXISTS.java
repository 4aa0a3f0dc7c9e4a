/*
 * Checks whether an active object with a given display name already exists in one DBID, and
 * returns its DISPLAYNAME and TYPE. An empty result means no active object there has that name.
 */
package com.zoho.reports.sql.constants;

public class DBOBJNAMEEXISTS {
	public static final String QUERY_NAME = "DBObjNameExists";
	/**
	 * DISPNAME sits inside quotes the template provides and is compared with =, so only an equal
	 * string matches.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.DISPLAYNAME,dbobj.TYPE from  ZDBDBObject dbobj where dbobj.DISPLAYNAME='${DISPNAME:STRING}' and dbobj.DBID=${DBID:LONG} and dbobj.status=1";
	public static final String DUMMY_QUERY = "select dbobj.DISPLAYNAME,dbobj.TYPE from  ZDBDBObject dbobj where dbobj.DISPLAYNAME='STRING_DISPNAME' and dbobj.DBID=1 and dbobj.status=1";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String DISPNAME = "DISPNAME";
		public static final String DISPNAME_TYPE = "STRING";
	}

	/**
	 * Index 0 is the display name and index 1 is the object TYPE.
	 */
	public static final int dbobj_DISPLAYNAME = 0;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";

	public static final int dbobj_TYPE = 1;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";

}
