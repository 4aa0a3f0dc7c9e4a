/*
 * Defines a query that returns the TableDetails TABLE_NAME of each object in one database that has
 * TYPE 0 and STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLENAMESFROMDBID
{
	public static final String QUERY_NAME = "ZDBGetTableNamesFromDBID";
	/**
	 * It selects the same objects as ZDBGETTABLEDISPNAMESFROMDBID, but returns TABLE_NAME instead
	 * of DISPLAYNAME and does not join ZDBDatabase.
	 */
	public static final String TEMPLATE_QUERY = "select td.TABLE_NAME from ZDBTable t inner join ZDBDBObject dbobj on dbobj.ID=t.OBJID inner join TableDetails td on td.TABLE_ID=t.ID where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1 and dbobj.TYPE=0;";
	public static final String DUMMY_QUERY = "select td.TABLE_NAME from ZDBTable t inner join ZDBDBObject dbobj on dbobj.ID=t.OBJID inner join TableDetails td on td.TABLE_ID=t.ID where dbobj.DBID=1 and dbobj.STATUS=1 and dbobj.TYPE=0;";
	
	public static final int td_TABLE_NAME = 0;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
