package com.zoho.reports.sql.constants;

/**
 * To get MsAccessDB Sync Status
 * Select SYNCSTATUS from ZDBAccessDBInfo where MSACCESSDBID = ${MSACCESSDBID:LONG}
 */
public class ZRMSACCESSGETSYNCSTATUS {

		public static final String QUERY_NAME = "ZRMsAccessGetSyncStatus" ;
		/**
		 * Reads the status that ZRMSAccessUpdateSyncStatus writes and that ZRMSAccessUpdateInfo
		 * first inserts as 0. An unknown MSACCESSDBID gives an empty result, not a status.
		 */
		public static final String TEMPLATE_QUERY = "Select SYNCSTATUS from ZDBAccessDBInfo where MSACCESSDBID = ${MSACCESSDBID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "Select SYNCSTATUS from ZDBAccessDBInfo where MSACCESSDBID = 1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String MSACCESSDBID = "MSACCESSDBID";
    	public static final String MSACCESSDBID_TYPE = "LONG";
    }

    /*Select columns BINDING KEYS with key name as mapped DB column and key index as their index present in the JSONObject result*/
    public static final int SYNCSTATUS = 0 ;
    public static final String SYNCSTATUS_KEY = "SYNCSTATUS" ;

}
