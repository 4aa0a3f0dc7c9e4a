package com.zoho.reports.sql.constants;

/**
 * To update Msaccess db last sync time 
 * update ZDBAccessDBInfo set LASTSYNCTIME=${LASTSYNCTIME:LONG} where MSACCESSDBID = ${MSACCESSDBID:LONG}
 */
public class ZRMSACCESSUPDATESYNCTIME {

		public static final String QUERY_NAME = "ZRMSAccessUpdateSyncTime" ;
		/**
		 * LASTSYNCTIME is bound as a LONG and stored exactly as given. No row is created when
		 * MSACCESSDBID is absent, so ZRMSAccessUpdateInfo has to run first.
		 */
		public static final String TEMPLATE_QUERY = "update ZDBAccessDBInfo set LASTSYNCTIME=${LASTSYNCTIME:LONG} where MSACCESSDBID = ${MSACCESSDBID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZDBAccessDBInfo set LASTSYNCTIME=1 where MSACCESSDBID = 1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String MSACCESSDBID = "MSACCESSDBID";
    	public static final String MSACCESSDBID_TYPE = "LONG";

    	public static final String LASTSYNCTIME = "LASTSYNCTIME";
    	public static final String LASTSYNCTIME_TYPE = "LONG";
    }

}
