package com.zoho.reports.sql.constants;

/**
 * To get workbook Sync Status
 * Select SYNCSTATUS from ZDBWorkBookInfo where WORKBOOKID = ${WORKBOOKID:LONG}
 */
public class ZRMULTITABLEGETSYNCSTATUS {

		public static final String QUERY_NAME = "ZRMultiTableGetSyncStatus" ;
		/**
		 * Returns no row until ZRMultiTableUpdateInfo has inserted this WORKBOOKID. After a
		 * repeated insert, the status is whatever that query's values(SYNCSTATUS) supplied.
		 */
		public static final String TEMPLATE_QUERY = "Select SYNCSTATUS from ZDBWorkBookInfo where WORKBOOKID = ${WORKBOOKID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "Select SYNCSTATUS from ZDBWorkBookInfo where WORKBOOKID = 1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String WORKBOOKID = "WORKBOOKID";
    	public static final String WORKBOOKID_TYPE = "LONG";
    }

    /*Select columns BINDING KEYS with key name as mapped DB column and key index as their index present in the JSONObject result*/
    public static final int SYNCSTATUS = 0 ;
    public static final String SYNCSTATUS_KEY = "SYNCSTATUS" ;

}
