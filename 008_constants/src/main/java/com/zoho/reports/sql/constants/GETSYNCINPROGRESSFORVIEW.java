/*
 * Names a query that lists, for one VIEWID, each sync row's status, import string, instance id and
 * execution time, taking the time from ZR_Task_Input when the sync row has none.
 */
package com.zoho.reports.sql.constants;

public class GETSYNCINPROGRESSFORVIEW  
{
	public static final String QUERY_NAME="GetSyncInProgressForView";
	/**
	 * The left join keeps sync rows with no ZR_Task_Input match; for those rows, a null TIMEOFEXEC
	 * leaves the fourth column null, since ONETIME_TIMEOFEXEC is then null as well.
	 */
	public static final String TEMPLATE_QUERY="Select SYNCSTATUS,IMPORT_STR,imSync.INSTANCE_ID,case when imSync.TIMEOFEXEC IS NULL then zr.ONETIME_TIMEOFEXEC else imSync.TIMEOFEXEC end from ZDBImportSyncStatus imSync left join ZR_Task_Input zr on zr.INSTANCE_ID = imSync.INSTANCE_ID where VIEWID = ${VIEWID:LONG}";
	public static final String DUMMY_QUERY="Select SYNCSTATUS,IMPORT_STR,imSync.INSTANCE_ID,case when imSync.TIMEOFEXEC IS NULL then zr.ONETIME_TIMEOFEXEC else imSync.TIMEOFEXEC end from ZDBImportSyncStatus imSync left join ZR_Task_Input zr on zr.INSTANCE_ID = imSync.INSTANCE_ID where VIEWID = 1";

	public static class ARGS 
	{
	public static final String VIEWID="VIEWID"; 
	public static final String VIEWID_TYPE="LONG";
	}
	
	public static final int SYNCSTATUS=0;
	public static final String SYNCSTATUS_KEY="SYNCSTATUS";
	public static final int IMPORT_STR=1;
	public static final String IMPORT_STR_KEY="IMPORT_STR";
	public static final int imSync_INSTANCE_ID=2;
	public static final String imSync_INSTANCE_ID_KEY="imSync_INSTANCE_ID";
	/**
	 * The CASE expression has no alias, so its key is the whole expression with spaces and dots
	 * turned into underscores.
	 */
	public static final int case_when_imSync_TIMEOFEXEC_IS_NULL_then_zr_ONETIME_TIMEOFEXEC_else_imSync_TIMEOFEXEC_end=3;
	public static final String case_when_imSync_TIMEOFEXEC_IS_NULL_then_zr_ONETIME_TIMEOFEXEC_else_imSync_TIMEOFEXEC_end_KEY="case_when_imSync_TIMEOFEXEC_IS_NULL_then_zr_ONETIME_TIMEOFEXEC_else_imSync_TIMEOFEXEC_end";
	
}
