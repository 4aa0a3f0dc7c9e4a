/*
 * Defines a query that finds a table from a database name, an owner id and a table display name.
 * It returns the object id, TABLE_NAME, display name, database id and TableDetails table id at
 * positions 0 to 4.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLEIDFROMURL
{
	public static final String QUERY_NAME = "ZDBGetTableIdFromURL";
	/**
	 * The two STRING markers sit inside single quotes in the SQL text, and OWNER_ZUID does not.
	 * The display-name match sits in a join condition rather than in WHERE, which filters the same
	 * rows because the join is inner. The database and the object must both have STATUS 1, and the
	 * object must have TYPE 0.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.ID,TABLE_NAME,dbobj.DISPLAYNAME,db.ID,td.TABLE_ID " +
	        "from ZDBDatabase db  inner join ZDBDBObject dbobj on dbobj.DBID=db.ID  and dbobj.DISPLAYNAME='${TABLENAME:STRING}'  " +
	        "inner join ZDBTable zdt on dbobj.ID=zdt.OBJID  inner join TableDetails td on zdt.ID=td.TABLE_ID   " +
	        "where db.NAME='${DBNAME:STRING}' and db.OWNER_ZUID=${OWNER_ZUID:LONG} and db.STATUS=1 and dbobj.STATUS=1 and dbobj.TYPE=0";
	/**
	 * Here the string markers are written as STRING_TABLENAME and STRING_DBNAME, and the LONG
	 * marker as 1.
	 */
	public static final String DUMMY_QUERY = "select dbobj.ID,TABLE_NAME,dbobj.DISPLAYNAME,db.ID,td.TABLE_ID " +
	        "from ZDBDatabase db  inner join ZDBDBObject dbobj on dbobj.DBID=db.ID  and dbobj.DISPLAYNAME='STRING_TABLENAME'  " +
	        "inner join ZDBTable zdt on dbobj.ID=zdt.OBJID  inner join TableDetails td on zdt.ID=td.TABLE_ID   " +
	        "where db.NAME='STRING_DBNAME' and db.OWNER_ZUID=1 and db.STATUS=1 and dbobj.STATUS=1 and dbobj.TYPE=0";
	
	public static final int dbobj_ID = 0;
	public static final String dbobj_ID_KEY = "dbobj_ID";
	/**
	 * This key has no alias prefix because the select list names TABLE_NAME unqualified.
	 */
	public static final int TABLE_NAME = 1;
	public static final String TABLE_NAME_KEY = "TABLE_NAME";
	public static final int dbobj_DISPLAYNAME = 2;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final int db_ID = 3;
	public static final String db_ID_KEY = "db_ID";
	public static final int td_TABLE_ID = 4;
	public static final String td_TABLE_ID_KEY = "td_TABLE_ID";
	public static class ARGS {
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String DBNAME = "DBNAME";
		public static final String DBNAME_TYPE = "STRING";
	}
	
}
