package com.zoho.reports.sql.constants;

/**
 * To update Msaccess db sync now count 
 * update ZDBAccessDBInfo set SYNCNOWCOUNT=${SYNCNOWCOUNT:LONG} where MSACCESSDBID = ${MSACCESSDBID:LONG}
 */
public class ZRMSACCESSUPDATESYNCNOWCOUNT {

		public static final String QUERY_NAME = "ZRMSAccessUpdateSyncNowCount" ;
		/**
		 * Overwrites the count with the given value rather than adding to it. A caller that
		 * increments must first read the count with ZRMsAccessGetSyncNowCount.
		 */
		public static final String TEMPLATE_QUERY = "update ZDBAccessDBInfo set SYNCNOWCOUNT=${SYNCNOWCOUNT:LONG} where MSACCESSDBID = ${MSACCESSDBID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZDBAccessDBInfo set SYNCNOWCOUNT=1 where MSACCESSDBID = 1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String MSACCESSDBID = "MSACCESSDBID";
    	public static final String MSACCESSDBID_TYPE = "LONG";

    	public static final String SYNCNOWCOUNT = "SYNCNOWCOUNT";
    	public static final String SYNCNOWCOUNT_TYPE = "LONG";
    }

}
