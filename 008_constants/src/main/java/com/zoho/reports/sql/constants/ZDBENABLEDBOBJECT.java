/*
 * Holds an UPDATE that sets STATUS to 1 and stamps MODTIME on those STATUS 0 ZDBDBObject rows of
 * one database whose LASTCONFIGMODTIME equals the newest time in that database.
 */
package com.zoho.reports.sql.constants;

public class ZDBENABLEDBOBJECT {
	public static final String QUERY_NAME = "ZDBEnableDBObject";
	/**
	 * The maximum is taken over all objects of DBID whatever their status, and only STATUS 0 rows
	 * at that maximum change. With times 100 and 200 at status 0 and 200 at status 1, only the
	 * status-0 row at 200 is set. The derived table lets MySQL read the same table it updates, and
	 * DBID fills both slots.
	 */
	public static final String TEMPLATE_QUERY="update ZDBDBObject zdbobj1, (select max(temp.LASTCONFIGMODTIME) m from ZDBDBObject temp where temp.DBID = ${DBID:LONG}) zdbobj2"
			+ "                 set zdbobj1.STATUS=1, zdbobj1.LASTCONFIGMODTIME=${MODTIME:LONG}"
			+ "                 where zdbobj1.DBID=${DBID:LONG} and zdbobj1.STATUS = 0 and zdbobj1.LASTCONFIGMODTIME = zdbobj2.m"; 
	public static final String DUMMY_QUERY="update ZDBDBObject zdbobj1, (select max(temp.LASTCONFIGMODTIME) m from ZDBDBObject temp where temp.DBID = 1) zdbobj2"
			+ "                 set zdbobj1.STATUS=1, zdbobj1.LASTCONFIGMODTIME=1"
			+ "                 where zdbobj1.DBID=1 and zdbobj1.STATUS = 0 and zdbobj1.LASTCONFIGMODTIME = zdbobj2.m"; 
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}

}
