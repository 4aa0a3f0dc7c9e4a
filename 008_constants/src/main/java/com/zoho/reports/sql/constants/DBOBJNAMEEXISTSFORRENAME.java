/*
 * Checks for a display-name clash before a rename. It finds active objects in the same DBID that
 * have the wanted name, excluding the object being renamed.
 */
package com.zoho.reports.sql.constants;

public class DBOBJNAMEEXISTSFORRENAME {
	public static final String QUERY_NAME = "DBObjNameExistsForRename";
	/**
	 * dbobj.ID!=OBJID excludes the object itself. So renaming object 7 to its current name returns
	 * no row, and only other objects count as clashes.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.DISPLAYNAME,dbobj.TYPE from  ZDBDBObject dbobj where dbobj.DISPLAYNAME='${DISPNAME:STRING}' and dbobj.DBID=${DBID:LONG} and dbobj.status=1 and dbobj.ID!=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select dbobj.DISPLAYNAME,dbobj.TYPE from  ZDBDBObject dbobj where dbobj.DISPLAYNAME='STRING_DISPNAME' and dbobj.DBID=1 and dbobj.status=1 and dbobj.ID!=1";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String DISPNAME = "DISPNAME";
		public static final String DISPNAME_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

	/**
	 * The result columns and indexes are the same as in the plain name-exists query.
	 */
	public static final int dbobj_DISPLAYNAME = 0;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";

	public static final int dbobj_TYPE = 1;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";

}
