/*
 * Holds a named query that lists the display name and stored row count of each active table in one
 * database. Only tables that have a ZRTableResource row appear, because every join is an inner
 * join. The int constants give column positions, and ARGS names the LONG database id.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTABLEDETAILSFORDB
{
	public static final String QUERY_NAME = "ZRGetTableDetailsForDb";
	
	/**
	 * No aliases are used, so the _KEY strings are prefixed with the full table names. An object
	 * with a status other than 1, or a table without a resource row, is left out.
	 */
	public static final String TEMPLATE_QUERY = "select ZDBDBObject.DISPLAYNAME,ZRTableResource.ROWCOUNT from ZRTableResource "+
	"inner join ZDBTable on ZDBTable.ID=ZRTableResource.TABLEID inner join ZDBDBObject  on "+
	"ZDBTable.OBJID = ZDBDBObject.ID where ZDBDBObject.status = 1 and ZDBDBObject.DBID = ${DBID:LONG}";
	
	public static final String DUMMY_QUERY = "select ZDBDBObject.DISPLAYNAME,ZRTableResource.ROWCOUNT from ZRTableResource"+
	" inner join ZDBTable on ZDBTable.ID=ZRTableResource.TABLEID inner join ZDBDBObject"+
	"  on ZDBTable.OBJID = ZDBDBObject.ID where ZDBDBObject.status = 1 and ZDBDBObject.DBID = 1";
	
	public static final int ZDBDBObject_DISPLAYNAME = 0;
	public static final String ZDBDBObject_DISPLAYNAME_KEY = "ZDBDBObject_DISPLAYNAME";
	
	public static final int ZRTableResource_ROWCOUNT = 1;
	public static final String ZRTableResource_ROWCOUNT_KEY = "ZRTableResource_ROWCOUNT";
	
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
