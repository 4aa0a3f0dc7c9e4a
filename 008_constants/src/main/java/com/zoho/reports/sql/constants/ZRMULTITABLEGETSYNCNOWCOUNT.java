package com.zoho.reports.sql.constants;

/**
 * To get workbook Sync Now Count
 * Select SYNCNOWCOUNT from ZDBWorkBookInfo where WORKBOOKID = ${WORKBOOKID:LONG}
 */
public class ZRMULTITABLEGETSYNCNOWCOUNT {

		public static final String QUERY_NAME = "ZRMultiTableGetSyncNowCount" ;
		/**
		 * Reads the count stored by ZRMultiTableUpdateInfo for this workbook. No row comes back
		 * until that insert has run for this WORKBOOKID.
		 */
		public static final String TEMPLATE_QUERY = "Select SYNCNOWCOUNT from ZDBWorkBookInfo where WORKBOOKID = ${WORKBOOKID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "Select SYNCNOWCOUNT from ZDBWorkBookInfo where WORKBOOKID = 1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String WORKBOOKID = "WORKBOOKID";
    	public static final String WORKBOOKID_TYPE = "LONG";
    }

    /*Select columns BINDING KEYS with key name as mapped DB column and key index as their index present in the JSONObject result*/
    public static final int SYNCNOWCOUNT = 0 ;
    public static final String SYNCNOWCOUNT_KEY = "SYNCNOWCOUNT" ;

}
