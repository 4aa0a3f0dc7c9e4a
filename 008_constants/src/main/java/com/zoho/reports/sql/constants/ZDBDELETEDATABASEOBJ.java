/*
 * Soft-deletes the active objects of one database and leaves the ZDBDatabase row's own STATUS as
 * it is.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDATABASEOBJ 
{
	public static final String QUERY_NAME = "ZDBDeleteDatabaseObj";
	/**
	 * Unlike ZDBDeleteDatabase, this does not set db.STATUS, and it also stamps LASTDESIGNMODTIME.
	 * The one MODTIME argument fills both time columns.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase db left join ZDBDBObject dbobj on dbobj.DBID=db.ID and dbobj.STATUS = 1 set dbobj.STATUS=0 ,dbobj.LASTCONFIGMODTIME=${MODTIME:LONG},dbobj.LASTDESIGNMODTIME=${MODTIME:LONG} where db.ID=${DBID:LONG}";

	public static final String DUMMY_QUERY = "update ZDBDatabase db left join ZDBDBObject dbobj on dbobj.DBID=db.ID and dbobj.STATUS = 1 set dbobj.STATUS=0 ,dbobj.LASTCONFIGMODTIME=1,dbobj.LASTDESIGNMODTIME=1 where db.ID=1";

	public static class ARGS 
	{
		public static final String  DBID="DBID";
		public static final String  DBID_TYPE="LONG";
		public static final String  MODTIME="MODTIME";
		public static final String  MODTIME_TYPE="LONG";
	}

}
