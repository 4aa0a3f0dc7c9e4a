package com.zoho.reports.sql.constants;

/**
 * To get MsAccessDB Sync Now Count
 * Select SYNCNOWCOUNT from ZDBAccessDBInfo where MSACCESSDBID = ${MSACCESSDBID:LONG}
 */
public class ZRMSACCESSGETSYNCNOWCOUNT {

		public static final String QUERY_NAME = "ZRMsAccessGetSyncNowCount" ;
		/**
		 * Returns no row if ZDBAccessDBInfo has nothing for this MSACCESSDBID. Otherwise it
		 * returns the value the insert set or that ZRMSAccessUpdateSyncNowCount last wrote.
		 */
		public static final String TEMPLATE_QUERY = "Select SYNCNOWCOUNT from ZDBAccessDBInfo where MSACCESSDBID = ${MSACCESSDBID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "Select SYNCNOWCOUNT from ZDBAccessDBInfo where MSACCESSDBID = 1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String MSACCESSDBID = "MSACCESSDBID";
    	public static final String MSACCESSDBID_TYPE = "LONG";
    }

    /*Select columns BINDING KEYS with key name as mapped DB column and key index as their index present in the JSONObject result*/
    public static final int SYNCNOWCOUNT = 0 ;
    public static final String SYNCNOWCOUNT_KEY = "SYNCNOWCOUNT" ;

}
