/*
 * Holds a named query that resolves a table id to the id of its database, repeating the table id
 * as the second column. The query returns a row only when both the table's object and its database
 * have status 1.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTABLEINFO
{
	public static final String QUERY_NAME = "ZRGetTableInfo";
	
	/**
	 * The database id is aliased DBID, so its key is plain "DBID" rather than the alias-prefixed
	 * form used for zt_ID.
	 */
	public static final String TEMPLATE_QUERY = "select db.ID DBID , zt.ID from ZDBTable zt inner join ZDBDBObject dbo on "+
	"dbo.ID=zt.OBJID AND dbo.STATUS=1 " + 
	" inner join ZDBDatabase db on dbo.DBID = db.ID and db.STATUS=1 " +
	" where zt.ID = ${TABLEID:LONG}" ;
	
	public static final String DUMMY_QUERY = "select db.ID DBID , zt.ID from ZDBTable zt inner join ZDBDBObject dbo on"+
	" dbo.ID=zt.OBJID AND dbo.STATUS=1  "+
	"inner join ZDBDatabase db on dbo.DBID = db.ID and db.STATUS=1  where zt.ID = 1";
	
	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";
	
	public static final int zt_ID = 1;
	public static final String zt_ID_KEY = "zt_ID";
	
	public static class ARGS
	{
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}
}
