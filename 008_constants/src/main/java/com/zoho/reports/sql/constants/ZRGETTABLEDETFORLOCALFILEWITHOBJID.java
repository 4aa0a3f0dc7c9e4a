/*
 * Holds a named query that reads the local-file sync status of one object, by its object id. A row
 * comes back only if the object has status 1 and has ZDBImportProps, since ZDBImportProps is
 * joined although none of its columns is selected.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTABLEDETFORLOCALFILEWITHOBJID
{
	public static final String QUERY_NAME = "ZRGetTableDetForLocalFileWithObjId";
	
	/**
	 * Alias cl names the local-file sync table here, so the key is cl_SYNCSTATUS, the same as in
	 * the cloud variant.
	 */
	public static final String TEMPLATE_QUERY = "select cl.SYNCSTATUS from ZDBDBObject dbObj "+
	"inner join ZRLocalFileSyncDetails cl on dbObj.ID = cl.OBJID and dbObj.STATUS=1 inner join ZDBImportProps imp on "+
	"imp.OBJID = cl.OBJID where cl.OBJID=${OBJID:LONG};";
	
	public static final String DUMMY_QUERY = "select cl.SYNCSTATUS from ZDBDBObject dbObj inner join "+
	"ZRLocalFileSyncDetails cl on dbObj.ID = cl.OBJID and dbObj.STATUS=1 inner join ZDBImportProps imp on "+
	"imp.OBJID = cl.OBJID where cl.OBJID=1;";
	
	public static final int cl_SYNCSTATUS = 0;
	public static final String cl_SYNCSTATUS_KEY = "cl_SYNCSTATUS";
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
