/*
 * Names a query that returns ten columns of sync details for one INSTANCE_ID, joining each
 * ZDBImportSyncStatus row to its ZDBSchImportProps row by import string. Each int constant gives a
 * column's zero-based position in the select list, and each _KEY string gives the matching name.
 */
package com.zoho.reports.sql.constants;

public class GETSYNCDETAILS  
{
	public static final String QUERY_NAME="GetSyncDetails";
	/**
	 * This is an inner join, so a sync row with no ZDBSchImportProps row of the same IMPORT_STR
	 * yields nothing.
	 */
	public static final String TEMPLATE_QUERY="Select FILE_DOWNLOADSTATUS,VIEWID,DBID,VIEWNAME,imSync.IMPORT_STR,SYNCSTATUS,CALLBACKCLASSNAME,imp.OVERRIDE_IMPORTPROPS,LASTBATCHRECEIVEDTIME,ZUID from ZDBImportSyncStatus imSync join ZDBSchImportProps imp on imp.IMPORT_STR = imSync.IMPORT_STR where imSync.INSTANCE_ID = ${INSTANCEID:LONG}";
	public static final String DUMMY_QUERY="Select FILE_DOWNLOADSTATUS,VIEWID,DBID,VIEWNAME,imSync.IMPORT_STR,SYNCSTATUS,CALLBACKCLASSNAME,imp.OVERRIDE_IMPORTPROPS,LASTBATCHRECEIVEDTIME,ZUID from ZDBImportSyncStatus imSync join ZDBSchImportProps imp on imp.IMPORT_STR = imSync.IMPORT_STR where imSync.INSTANCE_ID = 1";

	public static class ARGS 
	{
	public static final String INSTANCEID="INSTANCEID"; 
	public static final String INSTANCEID_TYPE="LONG";
	}
	
	/**
	 * Positions follow the order of the select list; reordering the columns in TEMPLATE_QUERY
	 * means renumbering these.
	 */
	public static final int FILE_DOWNLOADSTATUS=0;
	public static final String FILE_DOWNLOADSTATUS_KEY="FILE_DOWNLOADSTATUS";
	public static final int VIEWID=1;
	public static final String VIEWID_KEY="VIEWID";
	public static final int DBID=2;
	public static final String DBID_KEY="DBID";
	public static final int VIEWNAME=3;
	public static final String VIEWNAME_KEY="VIEWNAME";
	/**
	 * A table-qualified column keeps its alias in the key, with the dot turned into an underscore:
	 * imSync.IMPORT_STR becomes imSync_IMPORT_STR.
	 */
	public static final int imSync_IMPORT_STR=4;
	public static final String imSync_IMPORT_STR_KEY="imSync_IMPORT_STR";
	public static final int SYNCSTATUS=5;
	public static final String SYNCSTATUS_KEY="SYNCSTATUS";
	public static final int CALLBACKCLASSNAME=6;
	public static final String CALLBACKCLASSNAME_KEY="CALLBACKCLASSNAME";
	public static final int imp_OVERRIDE_IMPORTPROPS=7;
	public static final String imp_OVERRIDE_IMPORTPROPS_KEY="imp_OVERRIDE_IMPORTPROPS";
	public static final int LASTBATCHRECEIVEDTIME=8;
	public static final String LASTBATCHRECEIVEDTIME_KEY="LASTBATCHRECEIVEDTIME";
	public static final int ZUID=9;
	public static final String ZUID_KEY="ZUID";
	
}
