/*
 * Names a query that reads USERERRORMSG from ZDBImportSyncStatus for one INSTANCE_ID, passed as a
 * LONG under the INSTANCEID marker.
 */
package com.zoho.reports.sql.constants;

public class GETSYNCERRORMSG  
{
	public static final String QUERY_NAME="GetSyncErrorMsg";
	public static final String TEMPLATE_QUERY="select USERERRORMSG from ZDBImportSyncStatus where INSTANCE_ID = ${INSTANCEID:LONG}";
	public static final String DUMMY_QUERY="select USERERRORMSG from ZDBImportSyncStatus where INSTANCE_ID = 1";

	public static class ARGS 
	{
	/**
	 * The marker is spelled INSTANCEID, while the column it is compared with is INSTANCE_ID.
	 */
	public static final String INSTANCEID="INSTANCEID"; 
	public static final String INSTANCEID_TYPE="LONG";
	}
	
	public static final int USERERRORMSG=0;
	public static final String USERERRORMSG_KEY="USERERRORMSG";
	
}
