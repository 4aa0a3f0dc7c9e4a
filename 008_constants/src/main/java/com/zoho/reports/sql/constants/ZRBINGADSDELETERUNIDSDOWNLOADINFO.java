/*
 * Deletes the Bing Ads download record for one request ID within one connector module.
 */
package com.zoho.reports.sql.constants;

public class ZRBINGADSDELETERUNIDSDOWNLOADINFO 
{
   

    public static final String QUERY_NAME = "ZRBingAdsDeleteRunIdsDownloadInfo";

    /**
     * REQUESTID is substituted inside single quotes, so it goes in as the bare string; DUMMY_QUERY
     * shows STRING_REQUESTID in that spot.
     */
    public static final String TEMPLATE_QUERY = "delete from  ZRBingAdsDownloadInfo where REQUESTID = '${REQUESTID:STRING}' and CONNMODINFOID=${CONNMODINFOID:LONG}";
    
    public static final String DUMMY_QUERY = "delete from  ZRBingAdsDownloadInfo where REQUESTID = 'STRING_REQUESTID' and CONNMODINFOID=1";
    
    public static class ARGS
    {
        public static final String CONNMODINFOID = "CONNMODINFOID";
        public static final String CONNMODINFOID_TYPE = "LONG";
        public static final String REQUESTID = "REQUESTID";
        public static final String REQUESTID_TYPE = "STRING";
       
    }
}
