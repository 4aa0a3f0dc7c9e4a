/*
 * Writes RUNSTATUS, LASTEXECUTEDTIME and FAILURECOUNT of one ZRSnapshot row together, so all three
 * change in a single statement.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDRUNSTATUSANDLASTEXETIME {
	public static final String QUERY_NAME = "ZRUpdRunStatusAndLastExeTime";
	/**
	 * FAILURECOUNT is set, not incremented: passing 3 stores 3 whatever the old count was.
	 */
	public static final String  TEMPLATE_QUERY  = "update ZRSnapshot set RUNSTATUS=${RUNSTATUS:LONG}, LASTEXECUTEDTIME=${LASTEXECUTEDTIME:LONG}, FAILURECOUNT=${FAILURECOUNT:LONG} where ID = ${ID:LONG}" ;
	public static final String DUMMY_QUERY = "update ZRSnapshot set RUNSTATUS=1, LASTEXECUTEDTIME=1, FAILURECOUNT=1 where ID = 1";

	public static class ARGS{
	public static final String LASTEXECUTEDTIME="LASTEXECUTEDTIME";
	public static final String LASTEXECUTEDTIME_TYPE="LONG";
	public static final String FAILURECOUNT="FAILURECOUNT";
	public static final String FAILURECOUNT_TYPE="LONG";
	public static final String RUNSTATUS="RUNSTATUS";
	public static final String RUNSTATUS_TYPE="LONG";
	public static final String ID="ID";
	public static final String ID_TYPE="LONG";
	}
}
