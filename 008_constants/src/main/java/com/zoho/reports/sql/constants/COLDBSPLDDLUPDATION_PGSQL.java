package com.zoho.reports.sql.constants;

/**
 * Holds the PostgreSQL-syntax form of the same upsert into ColDBSPLDDLCaptured, taking the same
 * two LONG arguments as the MySQL form.
 */
public class COLDBSPLDDLUPDATION_PGSQL{
    public static final String QUERY_NAME="ColDBSPLDDLUpdation_pgsql";
	/**
	 * ON CONFLICT (TABLEID) needs a unique constraint or index on TABLEID; EXCLUDED carries the
	 * MODTIME of the rejected row into the existing one.
	 */
	public static final String TEMPLATE_QUERY="insert into ColDBSPLDDLCaptured(TABLEID,LASTTRUNCATEADDTIME) values(${TABLEID:LONG},${MODTIME:LONG}) ON CONFLICT (TABLEID) DO UPDATE SET LASTTRUNCATEADDTIME=EXCLUDED.LASTTRUNCATEADDTIME";
	public static final String DUMMY_QUERY="insert into ColDBSPLDDLCaptured(TABLEID,LASTTRUNCATEADDTIME) values(1,1) ON CONFLICT (TABLEID) DO UPDATE SET LASTTRUNCATEADDTIME=EXCLUDED.LASTTRUNCATEADDTIME";
public static class ARGS{
public static final String TABLEID="TABLEID";
public static final String TABLEID_TYPE="LONG";
public static final String MODTIME="MODTIME";
public static final String MODTIME_TYPE="LONG";
}
}
