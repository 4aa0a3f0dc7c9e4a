package com.zoho.reports.sql.constants;

/**
 * To update new MsAccessDB sync details
 * Insert into ZDBAccessDBInfo(MSACCESSDBID,SYNCSTATUS,SYNCNOWCOUNT,FAILURECOUNT,SCHFAILUREWARNMAILCOUNT) values(${MSACCESSDBID:LONG},0,${SYNCNOWCOUNT:LONG},0,${SCHEDULEFAILUREWARNMAILCOUNT:LONG})
 */
public class ZRMSACCESSDBUPDATEINFO {

		public static final String QUERY_NAME = "ZRMSAccessDBUpdateInfo" ;
		/**
		 * SYNCSTATUS and FAILURECOUNT are always inserted as 0. Only the other three columns are
		 * bound.
		 */
		public static final String TEMPLATE_QUERY = "Insert into ZDBAccessDBInfo(MSACCESSDBID,SYNCSTATUS,SYNCNOWCOUNT,FAILURECOUNT,SCHFAILUREWARNMAILCOUNT) values(${MSACCESSDBID:LONG},0,${SYNCNOWCOUNT:LONG},0,${SCHEDULEFAILUREWARNMAILCOUNT:LONG})" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "Insert into ZDBAccessDBInfo(MSACCESSDBID,SYNCSTATUS,SYNCNOWCOUNT,FAILURECOUNT,SCHFAILUREWARNMAILCOUNT) values(1,0,1,0,1)" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String MSACCESSDBID = "MSACCESSDBID";
    	public static final String MSACCESSDBID_TYPE = "LONG";

    	public static final String SYNCNOWCOUNT = "SYNCNOWCOUNT";
    	public static final String SYNCNOWCOUNT_TYPE = "LONG";

    	/**
    	 * This argument name differs from its column, SCHFAILUREWARNMAILCOUNT. The placeholder
    	 * uses the longer name, so callers must pass the value under SCHEDULEFAILUREWARNMAILCOUNT.
    	 */
    	public static final String SCHEDULEFAILUREWARNMAILCOUNT = "SCHEDULEFAILUREWARNMAILCOUNT";
    	public static final String SCHEDULEFAILUREWARNMAILCOUNT_TYPE = "LONG";
    }

}
