/*
 * Holds the SQL named ZDBListObjectsForPublish. It lists the ZDBDBObject rows in one DBID that
 * have STATUS=1 and belong to OWNER_ZUID, ordered by display name. Each row carries the id,
 * display name, type and PUBLICPERMLEVEL.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTOBJECTSFORPUBLISH {
	public static final String QUERY_NAME = "ZDBListObjectsForPublish";
	
	/**
	 * Both DBID and OWNER_ZUID must match. An object in the right database that belongs to a
	 * different owner is left out.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.PUBLICPERMLEVEL from ZDBDBObject dbobj       where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1  and dbobj.OWNER_ZUID=${OWNER_ZUID:LONG}  order by dbobj.DISPLAYNAME";
	public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.PUBLICPERMLEVEL from ZDBDBObject dbobj       where dbobj.DBID=1 and dbobj.STATUS=1  and dbobj.OWNER_ZUID=1  order by dbobj.DISPLAYNAME";
	
	/**
	 * The prefix dbobj_ comes from the table alias in the select list. Renaming that alias would
	 * break callers that read by these _KEY strings.
	 */
	public static final int dbobj_ID = 0;
	public static final String dbobj_ID_KEY = "dbobj_ID";
	public static final int dbobj_DISPLAYNAME = 1;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final int dbobj_TYPE = 2;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
	public static final int dbobj_PUBLICPERMLEVEL = 3;
	public static final String dbobj_PUBLICPERMLEVEL_KEY = "dbobj_PUBLICPERMLEVEL";
	
	public static class ARGS{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
