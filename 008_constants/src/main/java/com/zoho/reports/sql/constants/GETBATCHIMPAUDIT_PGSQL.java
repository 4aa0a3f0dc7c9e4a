package com.zoho.reports.sql.constants;

//KEEP UNCHANGED:FOR PGSQL OVERRIDE QUERY CLASS WHICH ARE NOT SUPPORTED IN MYSQL
/*PRECAUTION:${<ARG>:<TYPE OF ARG>} SHOULD BE PLACED AT THE END OF THE QUERY FOR PSQL HANDLING*/
/**
 * <p>
 * 
 * <strong>This class performs the following query en.
 *  <br>select OBJID,MIN(IMPORTEDTIME),MAX(TOTCOLS),MAX(SUCCESSCOLS),SUM(TOTROWS),SUM(SUCCESSROWS),SUM(WARNROWS),SUM(FAILROWS),(array_agg(ERRORREPORT))[1],MAX(IMPORTTIMEEND),IMPORT_STR,(array_agg(IMPORTTYPE))[1],MIN(ZUID),MIN(SENT_FROM_EMAIL)from ZDBImportAudit where IMPORT_STR = '${IMPORT_STR:STRING}' GROUP BY IMPORT_STR,OBJID;  </strong> 
 * Note:The Arg should be same as Column Name(used For APIs)
 * </p>
 */
public class GETBATCHIMPAUDIT_PGSQL
{
	public static class ARGS
	{
		/**
		 * The placeholder appears only once here, at the end of the where clause, as the
		 * precaution note above requires.
		 */
		public static final String IMPORT_STR = "IMPORT_STR";
		public static final String IMPORT_STR_TYPE = "STRING";

	 }

	/**
	 * The _pgsql suffix sets this name apart from the plain class, and the ENTRIES row must carry
	 * the same suffix.
	 */
	public static final String QUERY_NAME = "GetBatchImpAudit_pgsql";
	
 	//For Dummy Support-->NORMAL
	public static final String TEMPLATE_QUERY = "select OBJID,MIN(IMPORTEDTIME),MAX(TOTCOLS),MAX(SUCCESSCOLS),SUM(TOTROWS),SUM(SUCCESSROWS),SUM(WARNROWS),SUM(FAILROWS),(array_agg(ERRORREPORT))[1],MAX(IMPORTTIMEEND),IMPORT_STR,(array_agg(IMPORTTYPE))[1],MIN(ZUID),MIN(SENT_FROM_EMAIL)from ZDBImportAudit where IMPORT_STR = '${IMPORT_STR:STRING}' GROUP BY IMPORT_STR,OBJID;";
	
	//For Dummy Support-->GENBE
	public static final String DUMMY_QUERY = "select OBJID,MIN(IMPORTEDTIME),MAX(TOTCOLS),MAX(SUCCESSCOLS),SUM(TOTROWS),SUM(SUCCESSROWS),SUM(WARNROWS),SUM(FAILROWS),(array_agg(ERRORREPORT))[1],MAX(IMPORTTIMEEND),IMPORT_STR,(array_agg(IMPORTTYPE))[1],MIN(ZUID),MIN(SENT_FROM_EMAIL)from ZDBImportAudit where IMPORT_STR = 'STRING_IMPORT_STR' GROUP BY IMPORT_STR,OBJID;";
	//column_values
		public static final int OBJID = 0;
		public static final String OBJID_KEY = "OBJID";
		/**
		 * This variant takes MIN(IMPORTEDTIME) where GETBATCHIMPAUDIT takes the MAX. The key is
		 * therefore MIN_IMPORTEDTIME, so code reading by key must use the key of the class it ran.
		 */
		public static final int MIN_IMPORTEDTIME = 1;
		public static final String MIN_IMPORTEDTIME_KEY = "MIN_IMPORTEDTIME";
		public static final int MAX_TOTCOLS = 2;
		public static final String MAX_TOTCOLS_KEY = "MAX_TOTCOLS";
		public static final int MAX_SUCCESSCOLS = 3;
		public static final String MAX_SUCCESSCOLS_KEY = "MAX_SUCCESSCOLS";
		public static final int SUM_TOTROWS = 4;
		public static final String SUM_TOTROWS_KEY = "SUM_TOTROWS";
		public static final int SUM_SUCCESSROWS = 5;
		public static final String SUM_SUCCESSROWS_KEY = "SUM_SUCCESSROWS";
		public static final int SUM_WARNROWS = 6;
		public static final String SUM_WARNROWS_KEY = "SUM_WARNROWS";
		public static final int SUM_FAILROWS = 7;
		public static final String SUM_FAILROWS_KEY = "SUM_FAILROWS";
		/**
		 * Index 8 is the first element of array_agg(ERRORREPORT), since PostgreSQL array
		 * subscripts start at 1. The key is named after the [1] subscript, not the column.
		 */
		public static final int NUMERIC_1 = 8;
		public static final String NUMERIC_1_KEY = "NUMERIC_1";
		public static final int MAX_IMPORTTIMEEND = 9;
		public static final String MAX_IMPORTTIMEEND_KEY = "MAX_IMPORTTIMEEND";
		public static final int IMPORT_STR = 10;
		public static final String IMPORT_STR_KEY = "IMPORT_STR";
		/**
		 * The same array_agg(...)[1] form is applied to IMPORTTYPE. It gets the key NUMERIC_1_3
		 * where GETBATCHIMPAUDIT uses IMPORTTYPE, even though both sit at index 11.
		 */
		public static final int NUMERIC_1_3 = 11;
		public static final String NUMERIC_1_3_KEY = "NUMERIC_1_3";
		/**
		 * This query groups by IMPORT_STR and OBJID, so it returns one row per distinct OBJID for
		 * the import string. GETBATCHIMPAUDIT returns at most one row.
		 */
		public static final int MIN_ZUID = 12;
		public static final String MIN_ZUID_KEY = "MIN_ZUID";
		public static final int MIN_SENT_FROM_EMAIL = 13;
		public static final String MIN_SENT_FROM_EMAIL_KEY = "MIN_SENT_FROM_EMAIL";


}

/* IF MULTIPLE ENTRIES ARE THERE MAKE SURE THE ENTRIES MATCHES WITH THE ARGS INFO AND QUERY TYPE */
/*
ENTRIES_START
QUERY_NAME|TEMPLATE_QUERY|DUMMY_QUERY|ARGS|TYPES
GetBatchImpAudit_pgsql|select OBJID,MIN(IMPORTEDTIME),MAX(TOTCOLS),MAX(SUCCESSCOLS),SUM(TOTROWS),SUM(SUCCESSROWS),SUM(WARNROWS),SUM(FAILROWS),(array_agg(ERRORREPORT))[1],MAX(IMPORTTIMEEND),IMPORT_STR,(array_agg(IMPORTTYPE))[1],MIN(ZUID),MIN(SENT_FROM_EMAIL)from ZDBImportAudit where IMPORT_STR = '${IMPORT_STR:STRING}' GROUP BY IMPORT_STR,OBJID;|select OBJID,MIN(IMPORTEDTIME),MAX(TOTCOLS),MAX(SUCCESSCOLS),SUM(TOTROWS),SUM(SUCCESSROWS),SUM(WARNROWS),SUM(FAILROWS),(array_agg(ERRORREPORT))[1],MAX(IMPORTTIMEEND),IMPORT_STR,(array_agg(IMPORTTYPE))[1],MIN(ZUID),MIN(SENT_FROM_EMAIL)from ZDBImportAudit where IMPORT_STR = 'STRING_IMPORT_STR' GROUP BY IMPORT_STR,OBJID;|IMPORT_STR|STRING
ENTRIES_END
*/
