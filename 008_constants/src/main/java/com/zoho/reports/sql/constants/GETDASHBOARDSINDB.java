/*
 * Holds a query that lists the ID, STATUS and TYPE of TYPE 7 objects in one database, read at
 * indexes 0, 1 and 2.
 */
package com.zoho.reports.sql.constants;

public class GETDASHBOARDSINDB
{
	public static final String QUERY_NAME = "GetDashBoardsInDB";
	/**
	 * Although it is written as IN ( ... ), the list holds the single LONG DBID, as the lone 1 in
	 * DUMMY_QUERY shows.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.STATUS,dbobj.TYPE from ZDBDBObject dbobj   where dbobj.DBID IN ( ${DBID:LONG} )  and TYPE = 7;";
	public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.STATUS,dbobj.TYPE from ZDBDBObject dbobj   where dbobj.DBID IN ( 1 )  and TYPE = 7;";

	public static class ARGS
	{
		public static final String DBID  = "DBID";
		public static final String DBID_TYPE = "LONG";

	}

	public static final int dbobj_ID  = 0;
	public static final String dbobj_ID_KEY = "dbobj_ID";
	public static final int dbobj_STATUS  = 1;
	public static final String dbobj_STATUS_KEY = "dbobj_STATUS";
	public static final int dbobj_TYPE  = 2;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";

}
