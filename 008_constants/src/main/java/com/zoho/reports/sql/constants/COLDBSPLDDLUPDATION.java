package com.zoho.reports.sql.constants;

/**
 * Holds the MySQL-syntax upsert that records, per table id, the time kept in LASTTRUNCATEADDTIME
 * in ColDBSPLDDLCaptured.
 */
public class COLDBSPLDDLUPDATION{
    public static final String QUERY_NAME="ColDBSPLDDLUpdation";
	/**
	 * If TABLEID 5 is written with MODTIME 100 and then 200, a unique key on TABLEID leaves one
	 * row holding 200.
	 */
	public static final String TEMPLATE_QUERY="insert into ColDBSPLDDLCaptured(TABLEID,LASTTRUNCATEADDTIME) values(${TABLEID:LONG},${MODTIME:LONG}) on duplicate key update LASTTRUNCATEADDTIME=values(LASTTRUNCATEADDTIME)";
	public static final String DUMMY_QUERY="insert into ColDBSPLDDLCaptured(TABLEID,LASTTRUNCATEADDTIME) values(1,1) on duplicate key update LASTTRUNCATEADDTIME=values(LASTTRUNCATEADDTIME)";
public static class ARGS{
public static final String TABLEID="TABLEID";
public static final String TABLEID_TYPE="LONG";
public static final String MODTIME="MODTIME";
public static final String MODTIME_TYPE="LONG";
}
}
