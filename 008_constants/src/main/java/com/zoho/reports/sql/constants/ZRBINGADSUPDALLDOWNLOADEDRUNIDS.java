/*
 * Moves every Bing Ads download record of one connector module from one status to another.
 */
package com.zoho.reports.sql.constants;

public class ZRBINGADSUPDALLDOWNLOADEDRUNIDS 
{
   

    public static final String QUERY_NAME = "ZRBingAdsUpdAllDownloadedRunIds";

    /**
     * Only rows currently at STATUS change to UPDSTATUS. For example, STATUS 1 with UPDSTATUS 2
     * turns all of the module's status-1 rows into 2 and leaves rows with other statuses alone.
     * Both values are substituted inside quotes.
     */
    public static final String TEMPLATE_QUERY = "update ZRBingAdsDownloadInfo set  STATUS = '${UPDSTATUS:LONG}' where CONNMODINFOID=${CONNMODINFOID:LONG} and STATUS = '${STATUS:LONG}'";
    
    public static final String DUMMY_QUERY = "update ZRBingAdsDownloadInfo set  STATUS = '1' where CONNMODINFOID=1 and STATUS = '1'";
    
    public static class ARGS
    {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String UPDSTATUS = "UPDSTATUS";
        public static final String UPDSTATUS_TYPE = "LONG";
        public static final String CONNMODINFOID = "CONNMODINFOID";
        public static final String CONNMODINFOID_TYPE = "LONG";
       
    }
}
