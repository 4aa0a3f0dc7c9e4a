package com.zoho.reports.sql.constants;

/**
 * To update Msaccess db sync status 
 * update ZDBAccessDBInfo set SYNCSTATUS=${SYNCSTATUS:LONG} where MSACCESSDBID = ${MSACCESSDBID:LONG}
 */
public class ZRMSACCESSUPDATESYNCSTATUS {

		public static final String QUERY_NAME = "ZRMSAccessUpdateSyncStatus" ;
		/**
		 * Updates only an existing row. If no ZDBAccessDBInfo row has this MSACCESSDBID, nothing
		 * is written and no row is created.
		 */
		public static final String TEMPLATE_QUERY = "update ZDBAccessDBInfo set SYNCSTATUS=${SYNCSTATUS:LONG} where MSACCESSDBID = ${MSACCESSDBID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZDBAccessDBInfo set SYNCSTATUS=1 where MSACCESSDBID = 1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String MSACCESSDBID = "MSACCESSDBID";
    	public static final String MSACCESSDBID_TYPE = "LONG";

    	public static final String SYNCSTATUS = "SYNCSTATUS";
    	public static final String SYNCSTATUS_TYPE = "LONG";
    }

}
