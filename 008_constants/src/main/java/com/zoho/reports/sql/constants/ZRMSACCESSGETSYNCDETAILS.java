package com.zoho.reports.sql.constants;

/**
 * To get sync details of MsAccessDB
 * select SYNCSTATUS,LASTSYNCTIME,FAILURECOUNT,SCHFAILUREWARNMAILCOUNT from ZDBAccessDBInfo where MSACCESSDBID = ${MSACCESSDBID:LONG}
 */
public class ZRMSACCESSGETSYNCDETAILS {

		public static final String QUERY_NAME = "ZRMsAccessGetSyncDetails" ;
		/**
		 * Returns no row when ZDBAccessDBInfo holds nothing for this MSACCESSDBID, for example
		 * before ZRMSAccessUpdateInfo has inserted it.
		 */
		public static final String TEMPLATE_QUERY = "select SYNCSTATUS,LASTSYNCTIME,FAILURECOUNT,SCHFAILUREWARNMAILCOUNT from ZDBAccessDBInfo where MSACCESSDBID = ${MSACCESSDBID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "select SYNCSTATUS,LASTSYNCTIME,FAILURECOUNT,SCHFAILUREWARNMAILCOUNT from ZDBAccessDBInfo where MSACCESSDBID = 1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String MSACCESSDBID = "MSACCESSDBID";
    	public static final String MSACCESSDBID_TYPE = "LONG";
    }

    /*Select columns BINDING KEYS with key name as mapped DB column and key index as their index present in the JSONObject result*/
    public static final int SYNCSTATUS = 0 ;
    /**
     * Indices 0 to 3 follow the order of the select list. Reordering the columns in TEMPLATE_QUERY
     * means renumbering these constants.
     */
    public static final String SYNCSTATUS_KEY = "SYNCSTATUS" ;

    public static final int LASTSYNCTIME = 1 ;
    public static final String LASTSYNCTIME_KEY = "LASTSYNCTIME" ;

    public static final int FAILURECOUNT = 2 ;
    public static final String FAILURECOUNT_KEY = "FAILURECOUNT" ;

    public static final int SCHFAILUREWARNMAILCOUNT = 3 ;
    public static final String SCHFAILUREWARNMAILCOUNT_KEY = "SCHFAILUREWARNMAILCOUNT" ;

}
