/*
 * Names the SQL that fetches the most recent import audit record of one object. The record holds
 * column and row counts by outcome, the error report, timing, the import text and type, the user
 * and the sending email. Result columns have _KEY labels and zero-based positions matching the
 * select list, and OBJID is the only argument, bound as a LONG.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIMPORTAUDIT
{
	public static final String OBJID_KEY = "OBJID";
	
	public static final int OBJID = 0;
	
	public static final String IMPORTEDTIME_KEY = "IMPORTEDTIME";
	
	public static final int IMPORTEDTIME = 1;
	
	public static final String TOTCOLS_KEY = "TOTCOLS";
	
	public static final int TOTCOLS = 2;
	
	public static final String SUCCESSCOLS_KEY = "SUCCESSCOLS";
	
	public static final int SUCCESSCOLS = 3;
	
	public static final String TOTROWS_KEY = "TOTROWS";
	
	/**
	 * TOTROWS, SUCCESSROWS, WARNROWS and FAILROWS are read as stored; the query does not check
	 * that the parts add up to the total.
	 */
	public static final int TOTROWS = 4;
	
	public static final String SUCCESSROWS_KEY = "SUCCESSROWS";
	
	public static final int SUCCESSROWS = 5;
	
	public static final String WARNROWS_KEY = "WARNROWS";
	
	public static final int WARNROWS = 6;
	
	public static final String FAILROWS_KEY = "FAILROWS";
	
	public static final int FAILROWS = 7;
	
	public static final String ERRORREPORT_KEY = "ERRORREPORT";
	
	public static final int ERRORREPORT = 8;
	
	public static final String IMPORTTIMEEND_KEY = "IMPORTTIMEEND";
	
	public static final int IMPORTTIMEEND = 9;
	
	public static final String IMPORT_STR_KEY = "IMPORT_STR";
	
	public static final int IMPORT_STR = 10;
	
	public static final String IMPORTTYPE_KEY = "IMPORTTYPE";
	
	public static final int IMPORTTYPE = 11;
	
	public static final String ZUID_KEY = "ZUID";
	
	public static final int ZUID = 12;
	
	public static final String SENT_FROM_EMAIL_KEY = "SENT_FROM_EMAIL";
	
	/**
	 * SENT_FROM_EMAIL is the last of fourteen selected columns, so its position is 13.
	 */
	public static final int SENT_FROM_EMAIL = 13;
	
	public static final String QUERY_NAME = "ZDBGetImportAudit";
	
	/**
	 * ORDER BY IMPORTEDTIME DESC with LIMIT 1 keeps only the latest import, so callers get zero
	 * rows for an object never imported and one row otherwise. Ties on IMPORTEDTIME leave which
	 * row wins unspecified.
	 */
	public static final String TEMPLATE_QUERY = "select OBJID, IMPORTEDTIME, TOTCOLS, SUCCESSCOLS, TOTROWS, SUCCESSROWS, WARNROWS, FAILROWS, ERRORREPORT, IMPORTTIMEEND, IMPORT_STR, IMPORTTYPE, ZUID, SENT_FROM_EMAIL from ZDBImportAudit where OBJID=${OBJID:LONG} ORDER BY IMPORTEDTIME DESC LIMIT 1";
	
	public static final String DUMMY_QUERY = "select OBJID, IMPORTEDTIME, TOTCOLS, SUCCESSCOLS, TOTROWS, SUCCESSROWS, WARNROWS, FAILROWS, ERRORREPORT, IMPORTTIMEEND, IMPORT_STR, IMPORTTYPE, ZUID, SENT_FROM_EMAIL from ZDBImportAudit where OBJID=1 ORDER BY IMPORTEDTIME DESC LIMIT 1";
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		
		public static final String OBJID_TYPE = "LONG";
	}
}
