/*
 * Defines a query that takes one ZDBTable id and returns the object's display name at position 0
 * and the TableDetails TABLE_NAME at position 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLENAME
{
	public static final String QUERY_NAME = "ZDBGetTableName";
	/**
	 * As in ZDBGETTABLEID, it needs a matching TableDetails row and STATUS 1. A missing link at
	 * any join gives an empty result rather than nulls.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.DISPLAYNAME,tabdet.TABLE_NAME from ZDBDBObject dbobj inner join ZDBTable zdbt on (dbobj.ID=zdbt.OBJID) inner join TableDetails tabdet on(zdbt.ID=tabdet.TABLE_ID) where zdbt.ID=${TABLEID:LONG}  and STATUS=1";
	public static final String DUMMY_QUERY = "select dbobj.DISPLAYNAME,tabdet.TABLE_NAME from ZDBDBObject dbobj inner join ZDBTable zdbt on (dbobj.ID=zdbt.OBJID) inner join TableDetails tabdet on(zdbt.ID=tabdet.TABLE_ID) where zdbt.ID=1  and STATUS=1";
	
	public static final int dbobj_DISPLAYNAME = 0;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final int tabdet_TABLE_NAME = 1;
	public static final String tabdet_TABLE_NAME_KEY = "tabdet_TABLE_NAME";
	public static class ARGS {
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}
}
