/*
 * Sets the status of the Bing Ads download record that matches one request ID and one connector
 * module.
 */
package com.zoho.reports.sql.constants;

public class ZRBINGADSUPDATEDOWNLOADINFO 
{
	
   

    public static final String QUERY_NAME = "ZRBingAdsUpdateDownloadInfo";

    /**
     * Unlike ZRBINGADSUPDALLDOWNLOADEDRUNIDS, this does not check the current status, so it
     * overwrites whatever status the matched row holds. STATUS and REQUESTID are both substituted
     * inside quotes.
     */
    public static final String TEMPLATE_QUERY = "update ZRBingAdsDownloadInfo set STATUS = '${STATUS:LONG}' where REQUESTID='${REQUESTID:STRING}' and CONNMODINFOID=${CONNMODINFOID:LONG}";
    
    public static final String DUMMY_QUERY = "update ZRBingAdsDownloadInfo set STATUS = '1' where REQUESTID='STRING_REQUESTID' and CONNMODINFOID=1";
    
    public static class ARGS
    {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String CONNMODINFOID = "CONNMODINFOID";
        public static final String CONNMODINFOID_TYPE = "LONG";
        public static final String REQUESTID = "REQUESTID";
        public static final String REQUESTID_TYPE = "STRING";
       
    }
}
