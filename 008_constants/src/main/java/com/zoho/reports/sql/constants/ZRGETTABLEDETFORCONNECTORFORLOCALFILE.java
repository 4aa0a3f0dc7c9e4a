/*
 * Holds a named query that lists every active object synced through one local-file connection,
 * with its display name, its encrypted URL, its last fetch time and its sync status. The int
 * constants give column positions in select order, and ARGS names the LONG connection id.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTABLEDETFORCONNECTORFORLOCALFILE
{
	public static final String QUERY_NAME = "ZRGetTableDetForConnectorForLocalFile";
	
	/**
	 * The rows match the cloud connector query, except that ZRLocalFileSyncDetails is used and a
	 * single ENCRYPTED_URL replaces the table name and schema columns. Objects with a status other
	 * than 1, or without ZDBImportProps, are left out.
	 */
	public static final String TEMPLATE_QUERY = "select dbObj.Id,dbObj.DISPLAYNAME,imp.ENCRYPTED_URL,lo.LASTFETCHTIME,lo.SYNCSTATUS from ZDBDBObject dbObj "+
	"inner join ZRLocalFileSyncDetails lo on dbObj.ID = lo.OBJID and dbObj.STATUS=1 inner join ZDBImportProps imp on "+
	"imp.OBJID = lo.OBJID where lo.CONNECTIONID=${CONNECTIONID:LONG};";
	
	public static final String DUMMY_QUERY = "select dbObj.Id,dbObj.DISPLAYNAME,imp.ENCRYPTED_URL,lo.LASTFETCHTIME,lo.SYNCSTATUS from ZDBDBObject"+
	" dbObj inner join ZRLocalFileSyncDetails lo on dbObj.ID = lo.OBJID and dbObj.STATUS=1 inner join ZDBImportProps imp on"+
	" imp.OBJID = lo.OBJID where lo.CONNECTIONID=1;";
	
	/**
	 * With one fewer column than the cloud variant, LASTFETCHTIME is at 3 and SYNCSTATUS at 4.
	 * Indexes from that class must not be reused here.
	 */
	public static final int dbObj_Id = 0;
	public static final String dbObj_Id_KEY = "dbObj_Id";
	
	public static final int dbObj_DISPLAYNAME = 1;
	public static final String dbObj_DISPLAYNAME_KEY = "dbObj_DISPLAYNAME";
	
	public static final int imp_ENCRYPTED_URL = 2;
	public static final String imp_ENCRYPTED_URL_KEY = "imp_ENCRYPTED_URL";
	
	public static final int lo_LASTFETCHTIME = 3;
	public static final String lo_LASTFETCHTIME_KEY = "lo_LASTFETCHTIME";
	
	public static final int lo_SYNCSTATUS = 4;
	public static final String lo_SYNCSTATUS_KEY = "lo_SYNCSTATUS";
	
	public static class ARGS
	{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}
}
