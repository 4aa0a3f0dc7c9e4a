/*
 * Defines a query that takes one ZDBDBObject id and returns its ZDBTable id, its DBID and the
 * TableDetails TABLE_NAME, at positions 0, 1 and 2.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLEID
{
	public static final String QUERY_NAME = "ZDBGetTableID";
	/**
	 * Both inner joins must match. An object with no ZDBTable row or no TableDetails row therefore
	 * gives an empty result, the same as an id that does not exist.
	 */
	public static final String TEMPLATE_QUERY = "select zdbt.ID,dbobj.DBID,tabdet.TABLE_NAME from ZDBDBObject dbobj inner join ZDBTable zdbt on (dbobj.ID=zdbt.OBJID) inner join TableDetails tabdet on (zdbt.ID=tabdet.TABLE_ID) where dbobj.ID=${OBJID:LONG} and STATUS=1";
	public static final String DUMMY_QUERY = "select zdbt.ID,dbobj.DBID,tabdet.TABLE_NAME from ZDBDBObject dbobj inner join ZDBTable zdbt on (dbobj.ID=zdbt.OBJID) inner join TableDetails tabdet on (zdbt.ID=tabdet.TABLE_ID) where dbobj.ID=1 and STATUS=1";
	
	public static final int zdbt_ID = 0;
	public static final String zdbt_ID_KEY = "zdbt_ID";
	public static final int dbobj_DBID = 1;
	public static final String dbobj_DBID_KEY = "dbobj_DBID";
	public static final int tabdet_TABLE_NAME = 2;
	public static final String tabdet_TABLE_NAME_KEY = "tabdet_TABLE_NAME";
	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
