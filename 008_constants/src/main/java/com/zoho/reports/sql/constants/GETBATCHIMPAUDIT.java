package com.zoho.reports.sql.constants;

//KEEP UNCHANGED:FOR ADDING NEW ENTRIES REFER THE SAMPLE CLASS
/**
 * <p>
 * 
 * <strong>This class performs the following query en.
 *  <br>select OBJID,MAX(IMPORTEDTIME),MAX(TOTCOLS),MAX(SUCCESSCOLS),SUM(TOTROWS),SUM(SUCCESSROWS),SUM(WARNROWS),SUM(FAILROWS),(select ERRORREPORT from ZDBImportAudit where IMPORT_STR = '${IMPORT_STR:STRING}' order by IMPORTEDTIME desc limit 1),MAX(IMPORTTIMEEND),IMPORT_STR,IMPORTTYPE,MIN(ZUID),MIN(SENT_FROM_EMAIL) from ZDBImportAudit where IMPORT_STR = '${IMPORT_STR:STRING}' GROUP BY IMPORT_STR;  </strong> 
 * Note:The Arg should be same as Column Name(used For APIs)
 * </p>
 */
public class GETBATCHIMPAUDIT
{
	public static class ARGS
	{
		/**
		 * IMPORT_STR appears twice, in the ERRORREPORT subquery and in the outer where clause, and
		 * both get the same value. DUMMY_QUERY writes 'STRING_IMPORT_STR' in both places.
		 */
		public static final String IMPORT_STR = "IMPORT_STR";
		public static final String IMPORT_STR_TYPE = "STRING";

	 }

	/**
	 * The outer where clause fixes IMPORT_STR and the query groups by it, so the result has at
	 * most one row. An unknown import string gives no row.
	 */
	public static final String QUERY_NAME = "GetBatchImpAudit";
	
 	//For Dummy Support-->NORMAL
	public static final String TEMPLATE_QUERY = "select OBJID,MAX(IMPORTEDTIME),MAX(TOTCOLS),MAX(SUCCESSCOLS),SUM(TOTROWS),SUM(SUCCESSROWS),SUM(WARNROWS),SUM(FAILROWS),(select ERRORREPORT from ZDBImportAudit where IMPORT_STR = '${IMPORT_STR:STRING}' order by IMPORTEDTIME desc limit 1),MAX(IMPORTTIMEEND),IMPORT_STR,IMPORTTYPE,MIN(ZUID),MIN(SENT_FROM_EMAIL) from ZDBImportAudit where IMPORT_STR = '${IMPORT_STR:STRING}' GROUP BY IMPORT_STR;";

	//For Dummy Support-->GENBE
	public static final String DUMMY_QUERY = "select OBJID,MAX(IMPORTEDTIME),MAX(TOTCOLS),MAX(SUCCESSCOLS),SUM(TOTROWS),SUM(SUCCESSROWS),SUM(WARNROWS),SUM(FAILROWS),(select ERRORREPORT from ZDBImportAudit where IMPORT_STR = 'STRING_IMPORT_STR' order by IMPORTEDTIME desc limit 1),MAX(IMPORTTIMEEND),IMPORT_STR,IMPORTTYPE,MIN(ZUID),MIN(SENT_FROM_EMAIL) from ZDBImportAudit where IMPORT_STR = 'STRING_IMPORT_STR' GROUP BY IMPORT_STR;";
	//column_values
		public static final int OBJID = 0;
		public static final String OBJID_KEY = "OBJID";
		/**
		 * An aggregate's key joins the function and the column with an underscore, so
		 * MAX(IMPORTEDTIME) becomes MAX_IMPORTEDTIME.
		 */
		public static final int MAX_IMPORTEDTIME = 1;
		public static final String MAX_IMPORTEDTIME_KEY = "MAX_IMPORTEDTIME";
		public static final int MAX_TOTCOLS = 2;
		public static final String MAX_TOTCOLS_KEY = "MAX_TOTCOLS";
		public static final int MAX_SUCCESSCOLS = 3;
		public static final String MAX_SUCCESSCOLS_KEY = "MAX_SUCCESSCOLS";
		/**
		 * The SUM columns add up all audit rows of the batch, while the MAX columns keep the
		 * largest value. Two rows with TOTROWS 100 and 50 give SUM_TOTROWS 150.
		 */
		public static final int SUM_TOTROWS = 4;
		public static final String SUM_TOTROWS_KEY = "SUM_TOTROWS";
		public static final int SUM_SUCCESSROWS = 5;
		public static final String SUM_SUCCESSROWS_KEY = "SUM_SUCCESSROWS";
		public static final int SUM_WARNROWS = 6;
		public static final String SUM_WARNROWS_KEY = "SUM_WARNROWS";
		public static final int SUM_FAILROWS = 7;
		public static final String SUM_FAILROWS_KEY = "SUM_FAILROWS";
		/**
		 * Index 8 holds the scalar subquery, so its key does not come from the column name. It is
		 * the ERRORREPORT of the audit row with the latest IMPORTEDTIME, and "limit 1" keeps it a
		 * single value.
		 */
		public static final int LENGTHY_COL1 = 8;
		public static final String LENGTHY_COL1_KEY = "LENGTHY_COL1";
		public static final int MAX_IMPORTTIMEEND = 9;
		public static final String MAX_IMPORTTIMEEND_KEY = "MAX_IMPORTTIMEEND";
		/**
		 * This int index has the same name as the String in ARGS. GETBATCHIMPAUDIT.IMPORT_STR is
		 * the position 10, and GETBATCHIMPAUDIT.ARGS.IMPORT_STR is the placeholder name.
		 */
		public static final int IMPORT_STR = 10;
		public static final String IMPORT_STR_KEY = "IMPORT_STR";
		public static final int IMPORTTYPE = 11;
		public static final String IMPORTTYPE_KEY = "IMPORTTYPE";
		public static final int MIN_ZUID = 12;
		public static final String MIN_ZUID_KEY = "MIN_ZUID";
		public static final int MIN_SENT_FROM_EMAIL = 13;
		public static final String MIN_SENT_FROM_EMAIL_KEY = "MIN_SENT_FROM_EMAIL";


}

/* IF MULTIPLE ENTRIES ARE THERE MAKE SURE THE ENTRIES MATCHES WITH THE ARGS INFO AND QUERY TYPE */
/*
ENTRIES_START
QUERY_NAME|TEMPLATE_QUERY|DUMMY_QUERY|ARGS|TYPES
GetBatchImpAudit|select OBJID,MAX(IMPORTEDTIME),MAX(TOTCOLS),MAX(SUCCESSCOLS),SUM(TOTROWS),SUM(SUCCESSROWS),SUM(WARNROWS),SUM(FAILROWS),(select ERRORREPORT from ZDBImportAudit where IMPORT_STR = '${IMPORT_STR:STRING}' order by IMPORTEDTIME desc limit 1),MAX(IMPORTTIMEEND),IMPORT_STR,IMPORTTYPE,MIN(ZUID),MIN(SENT_FROM_EMAIL) from ZDBImportAudit where IMPORT_STR = '${IMPORT_STR:STRING}' GROUP BY IMPORT_STR;|select OBJID,MAX(IMPORTEDTIME),MAX(TOTCOLS),MAX(SUCCESSCOLS),SUM(TOTROWS),SUM(SUCCESSROWS),SUM(WARNROWS),SUM(FAILROWS),(select ERRORREPORT from ZDBImportAudit where IMPORT_STR = 'STRING_IMPORT_STR' order by IMPORTEDTIME desc limit 1),MAX(IMPORTTIMEEND),IMPORT_STR,IMPORTTYPE,MIN(ZUID),MIN(SENT_FROM_EMAIL) from ZDBImportAudit where IMPORT_STR = 'STRING_IMPORT_STR' GROUP BY IMPORT_STR;|IMPORT_STR|STRING
ENTRIES_END
*/
