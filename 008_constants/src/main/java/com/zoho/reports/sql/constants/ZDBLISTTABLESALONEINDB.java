/*
 * Lists the objects of one database that have TYPE 0 and STATUS 1, with the OWNER_ZUID of that
 * database. TEMPLATE_QUERY has a ${DBID:LONG} placeholder, and DUMMY_QUERY is the same text with 1
 * in its place. Each int field is a column's zero-based position in the select list, and each _KEY
 * string names that column as alias_column.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTTABLESALONEINDB {

	public static final String QUERY_NAME = "ZDBListTablesAloneInDB";

	public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,db.OWNER_ZUID from ZDBDBObject dbobj inner join ZDBDatabase db on db.ID = dbobj.DBID where dbobj.DBID=${DBID:LONG} and dbobj.TYPE=0 and dbobj.STATUS=1";

	public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,db.OWNER_ZUID from ZDBDBObject dbobj inner join ZDBDatabase db on db.ID = dbobj.DBID where dbobj.DBID=1 and dbobj.TYPE=0 and dbobj.STATUS=1";

	public static final int dbobj_ID = 0;


	public static final String dbobj_ID_KEY = "dbobj_ID";

	public static final int dbobj_DISPLAYNAME = 1;


	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";

	public static final int db_OWNER_ZUID = 2;


	public static final String db_OWNER_ZUID_KEY = "db_OWNER_ZUID";


	/**
	 * ARGS gives the name and type of each placeholder as they are written inside ${...}, so DBID
	 * must be filled with a long.
	 */
	public static class ARGS{

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";


	}


}
