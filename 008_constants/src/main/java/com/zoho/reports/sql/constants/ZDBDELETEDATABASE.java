/*
 * Soft-deletes a database and its active objects in one update by setting STATUS to 0 on both and
 * stamping both LASTCONFIGMODTIME columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDATABASE 
{
	public static final String QUERY_NAME = "ZDBDeleteDatabase";
	/**
	 * The left join still updates the database row when it has no object with STATUS 1. MODTIME
	 * appears twice, so one argument stamps both tables with the same time.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase db left join ZDBDBObject dbobj on dbobj.DBID=db.ID and dbobj.STATUS = 1 set db.STATUS=0 , dbobj.STATUS=0 ,db.LASTCONFIGMODTIME=${MODTIME:LONG},dbobj.LASTCONFIGMODTIME=${MODTIME:LONG} where db.ID=${DBID:LONG}";

	public static final String DUMMY_QUERY = "update ZDBDatabase db left join ZDBDBObject dbobj on dbobj.DBID=db.ID and dbobj.STATUS = 1 set db.STATUS=0 , dbobj.STATUS=0 ,db.LASTCONFIGMODTIME=1,dbobj.LASTCONFIGMODTIME=1 where db.ID=1";

	public static class ARGS 
	{
		public static final String  DBID="DBID";
		public static final String  DBID_TYPE="LONG";
		public static final String  MODTIME="MODTIME";
		public static final String  MODTIME_TYPE="LONG";
	}

}
