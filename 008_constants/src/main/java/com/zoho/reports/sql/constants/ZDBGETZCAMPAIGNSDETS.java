/*
 * Names the SELECT that lists CAMPAIGNID and STATUS rows from ZCampaignsDetails for one
 * CONNDBINFOID, along with a copy bound to 1 and column indexes.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZCAMPAIGNSDETS {

    public static final String QUERY_NAME = "ZDBGetZCampaignsDets";
    /**
     * There is no aggregation or LIMIT, so every detail row for the id comes back, and there may
     * be none.
     */
    public static final String TEMPLATE_QUERY = "select CAMPAIGNID,STATUS from ZCampaignsDetails where CONNDBINFOID=${CONNDBINFOID:LONG}";
    
    public static class ARGS{
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
    }
	
	
	public static final String DUMMY_QUERY = "select CAMPAIGNID,STATUS from ZCampaignsDetails where CONNDBINFOID=1";
	
	public static final int CAMPAIGNID = 0;
	public static final String CAMPAIGNID_KEY = "CAMPAIGNID";
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";
}
