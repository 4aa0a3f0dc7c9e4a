/*
 * Deletes every Bing Ads download record whose module belongs to the given connector database,
 * matching them through ConnectorModuleInfo.
 */
package com.zoho.reports.sql.constants;

public class ZRBINGADSDELETEALLRUNIDS 
{
   

    public static final String QUERY_NAME = "ZRBingAdsDeleteAllRunIds";

    /**
     * This MySQL multi-table delete removes only rows of alias bai; the ConnectorModuleInfo rows
     * used for matching stay in place.
     */
    public static final String TEMPLATE_QUERY = "delete bai from ZRBingAdsDownloadInfo bai inner join ConnectorModuleInfo cmi on bai.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=${CONNDBINFOID:LONG}";
    
    public static final String DUMMY_QUERY = "delete bai from ZRBingAdsDownloadInfo bai inner join ConnectorModuleInfo cmi on bai.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=1";
    
    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
       
    }
}
