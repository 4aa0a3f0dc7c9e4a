/*
 * Names a query that finds a view by its display name inside a named database of one ZSOID. It
 * returns the object's ID, display name, database ID, TYPE and DESCRIPTION, and a row matches only
 * where both the database and the object have STATUS 1. Callers supply VIEWNAME, DBNAME and ZSOID
 * as listed in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJFROMURL
{
	public static final String QUERY_NAME = "ZDBGetObjFromURL";

	/**
	 * The two STRING placeholders sit inside single quotes in the SQL text, while ZSOID is
	 * unquoted as a LONG. The view-name test is part of the join condition instead of the WHERE
	 * clause; for an inner join this selects the same rows.
	 */
	public static final java.lang.String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,db.ID,dbobj.TYPE,dbobj.DESCRIPTION from ZDBDatabase db inner join ZDBDBObject dbobj on dbobj.DBID=db.ID  and dbobj.DISPLAYNAME='${VIEWNAME:STRING}' where db.NAME='${DBNAME:STRING}' and db.ZSOID=${ZSOID:LONG} and db.STATUS=1 and dbobj.STATUS=1";
	public static final java.lang.String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,db.ID,dbobj.TYPE,dbobj.DESCRIPTION from ZDBDatabase db inner join ZDBDBObject dbobj on dbobj.DBID=db.ID  and dbobj.DISPLAYNAME='STRING_VIEWNAME' where db.NAME='STRING_DBNAME' and db.ZSOID=1 and db.STATUS=1 and dbobj.STATUS=1";

	/**
	 * Both ID columns are told apart by their alias prefix: dbobj_ID at index 0 is the object ID
	 * and db_ID at index 2 is the database ID.
	 */
	public static final int dbobj_ID = 0;
	public static final int dbobj_DISPLAYNAME = 1;
	public static final int db_ID = 2;
	public static final int dbobj_TYPE = 3;
	public static final int dbobj_DESCRIPTION = 4;

	public static final String dbobj_ID_KEY = "dbobj_ID";
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final String db_ID_KEY = "db_ID";
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
	public static final String dbobj_DESCRIPTION_KEY = "dbobj_DESCRIPTION";


	public static class ARGS
	{
		public static final java.lang.String VIEWNAME = "VIEWNAME";
		public static final java.lang.String VIEWNAME_TYPE = "STRING";

		public static final java.lang.String DBNAME = "DBNAME";
		public static final java.lang.String DBNAME_TYPE = "STRING";

		public static final java.lang.String ZSOID = "ZSOID";
		public static final java.lang.String ZSOID_TYPE = "LONG";

	}

}
