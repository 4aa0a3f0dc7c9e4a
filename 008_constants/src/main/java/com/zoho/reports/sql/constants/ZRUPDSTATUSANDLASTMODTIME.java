/*
 * Sets STATUS and LASTMODIFIEDTIME together on one ZRSnapshot row chosen by ID. RUNSTATUS is a
 * separate column and stays untouched.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDSTATUSANDLASTMODTIME {
	public static final String QUERY_NAME = "ZRUpdStatusAndLastModTime";
	/**
	 * Both values come from the caller, and nothing is read from the database clock.
	 */
	public static final String  TEMPLATE_QUERY  = "update ZRSnapshot set STATUS=${STATUS:LONG}, LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} where ID = ${ID:LONG}" ;
	public static final String DUMMY_QUERY = "update ZRSnapshot set STATUS=1, LASTMODIFIEDTIME=1 where ID = 1";

	public static class ARGS{
	public static final String STATUS="STATUS";
	public static final String STATUS_TYPE="LONG";
	public static final String LASTMODIFIEDTIME="LASTMODIFIEDTIME";
	public static final String LASTMODIFIEDTIME_TYPE="LONG";
	public static final String ID="ID";
	public static final String ID_TYPE="LONG";
	}
}
