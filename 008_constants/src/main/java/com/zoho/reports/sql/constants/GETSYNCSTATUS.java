/*
 * Names a query that reads SYNCSTATUS from ZDBImportSyncStatus for one INSTANCE_ID, given as the
 * LONG argument INSTANCEID.
 */
package com.zoho.reports.sql.constants;

public class GETSYNCSTATUS  
{
	public static final String QUERY_NAME="GetSyncStatus";
	public static final String TEMPLATE_QUERY="select SYNCSTATUS from ZDBImportSyncStatus where INSTANCE_ID =${INSTANCEID:LONG}";
	public static final String DUMMY_QUERY="select SYNCSTATUS from ZDBImportSyncStatus where INSTANCE_ID =1";

	public static class ARGS 
	{
	public static final String INSTANCEID="INSTANCEID"; 
	public static final String INSTANCEID_TYPE="LONG";
	}
	
	/**
	 * Zero-based index of SYNCSTATUS, the only column each result row carries.
	 */
	public static final int SYNCSTATUS=0;
	public static final String SYNCSTATUS_KEY="SYNCSTATUS";
	
}
