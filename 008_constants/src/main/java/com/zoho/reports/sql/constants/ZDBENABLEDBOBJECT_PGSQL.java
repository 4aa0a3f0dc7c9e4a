/*
 * Holds the PostgreSQL form of ZDBENABLEDBOBJECT, which uses a scalar subquery in place of the
 * joined derived table.
 */
package com.zoho.reports.sql.constants;

public class ZDBENABLEDBOBJECT_PGSQL {
	public static final String QUERY_NAME = "ZDBEnableDBObject_pgsql";
	/**
	 * The subquery covers every object of DBID regardless of status. If the newest object is at
	 * status 1 and no STATUS 0 row shares its time, nothing is updated. If DBID has no objects at
	 * all, max is NULL and no row matches.
	 */
	public static final String TEMPLATE_QUERY="update ZDBDBObject "
			+ " set STATUS=1,LASTCONFIGMODTIME=${MODTIME:LONG}"
			+ " where DBID=${DBID:LONG} and STATUS = 0 and LASTCONFIGMODTIME ="
			+ "(select max(temp.LASTCONFIGMODTIME) m from ZDBDBObject temp where temp.DBID = ${DBID:LONG})"; 
	public static final String DUMMY_QUERY="update ZDBDBObject "
			+ " set STATUS=1,LASTCONFIGMODTIME=1"
			+ " where DBID=1 and STATUS = 0 and LASTCONFIGMODTIME ="
			+ "(select max(temp.LASTCONFIGMODTIME) m from ZDBDBObject temp where temp.DBID = 1)"; 
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}

}
