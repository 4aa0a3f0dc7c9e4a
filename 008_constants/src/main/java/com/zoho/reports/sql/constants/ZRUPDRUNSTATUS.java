/*
 * Sets RUNSTATUS on one ZRSnapshot row chosen by ID and leaves every other column unchanged,
 * including LASTEXECUTEDTIME and FAILURECOUNT.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDRUNSTATUS {
	public static final String QUERY_NAME = "ZRUpdRunStatus";
	public static final String  TEMPLATE_QUERY  = "update ZRSnapshot set RUNSTATUS=${RUNSTATUS:LONG} where ID = ${ID:LONG}" ;
	public static final String  DUMMY_QUERY  = "update ZRSnapshot set RUNSTATUS=1 where ID = 1" ;

	public static class ARGS{
	public static final String RUNSTATUS="RUNSTATUS";
	public static final String RUNSTATUS_TYPE="LONG";
	public static final String ID="ID";
	public static final String ID_TYPE="LONG";
	}
}
