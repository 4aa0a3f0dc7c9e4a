/*
 * Holds a named query listing every campaign ID and its status stored for one CONNDBINFOID, with
 * index constants 0 and 1 in select order. An ID with no stored campaigns gives an empty result.
 */
package com.zoho.reports.sql.constants;

public class ZAGETTWITTERADSCAMPAIGNINFO
{

	public static final String QUERY_NAME ="ZAGetTwitterAdsCampaignInfo";
	
	public static final String TEMPLATE_QUERY ="select CAMPAIGNID,STATUS from ZRTwitterAdsCampaignsInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY ="select CAMPAIGNID,STATUS from ZRTwitterAdsCampaignsInfo where CONNDBINFOID = 1";
	public static final int CAMPAIGNID=0;
	public static final String CAMPAIGNID_KEY ="CAMPAIGNID";
	public static final int STATUS=1;
	public static final String STATUS_KEY ="STATUS";
	public static class ARGS
	{
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
	}

}
