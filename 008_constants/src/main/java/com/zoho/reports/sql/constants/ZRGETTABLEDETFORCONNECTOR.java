/*
 * Holds a named query that lists every active object synced through one cloud connection, with its
 * display name, its encrypted table name and schema, its last fetch time and its sync status. The
 * int constants give column positions in select order, each _KEY joins alias and column, and ARGS
 * names the LONG connection id.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTABLEDETFORCONNECTOR
{
	public static final String QUERY_NAME = "ZRGetTableDetForConnector";
	
	/**
	 * dbObj.STATUS=1 sits in the join condition, but with an inner join it filters as a WHERE
	 * clause would. An object also needs a ZDBImportProps row to appear. The statement ends with a
	 * semicolon, unlike most of the other templates here.
	 */
	public static final String TEMPLATE_QUERY = "select dbObj.Id,dbObj.DISPLAYNAME,imp.ENCRYPTED_ONPREMISETBNAME,"+
	"imp.ENCRYPTED_ONPREMISESCHEMA,cl.LASTFETCHTIME,cl.SYNCSTATUS from ZDBDBObject dbObj inner join ZRCloudDBSyncDetails "+
	"cl on dbObj.ID = cl.OBJID and dbObj.STATUS=1 inner join ZDBImportProps imp on imp.OBJID = cl.OBJID where"+
	" cl.CONNECTIONID=${CONNECTIONID:LONG};";
	
	public static final String DUMMY_QUERY = "select dbObj.Id,dbObj.DISPLAYNAME,imp.ENCRYPTED_ONPREMISETBNAME,"+
	"imp.ENCRYPTED_ONPREMISESCHEMA,cl.LASTFETCHTIME,cl.SYNCSTATUS from ZDBDBObject dbObj inner join ZRCloudDBSyncDetails"+
	" cl on dbObj.ID = cl.OBJID and dbObj.STATUS=1 inner join ZDBImportProps imp on imp.OBJID = cl.OBJID where"+
	" cl.CONNECTIONID=1;";
	
	/**
	 * The positions differ from the local-file variant: here LASTFETCHTIME is 4 and SYNCSTATUS is
	 * 5.
	 */
	public static final int dbObj_Id = 0;
	public static final String dbObj_Id_KEY = "dbObj_Id";
	
	public static final int dbObj_DISPLAYNAME = 1;
	public static final String dbObj_DISPLAYNAME_KEY = "dbObj_DISPLAYNAME";
	
	/**
	 * The values are returned exactly as stored; nothing in this query decrypts them.
	 */
	public static final int imp_ENCRYPTED_ONPREMISETBNAME = 2;
	public static final String imp_ENCRYPTED_ONPREMISETBNAME_KEY = "imp_ENCRYPTED_ONPREMISETBNAME";
	
	public static final int imp_ENCRYPTED_ONPREMISESCHEMA = 3;
	public static final String imp_ENCRYPTED_ONPREMISESCHEMA_KEY = "imp_ENCRYPTED_ONPREMISESCHEMA";
	
	public static final int cl_LASTFETCHTIME = 4;
	public static final String cl_LASTFETCHTIME_KEY = "cl_LASTFETCHTIME";
	
	public static final int cl_SYNCSTATUS = 5;
	public static final String cl_SYNCSTATUS_KEY = "cl_SYNCSTATUS";
	
	public static class ARGS
	{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}
}
