/*
 * Holds a named multi-row insert into ZCampaignsDetails. Every row of CONNDBINFOID, CAMPAIGNID and
 * STATUS comes from the one OBJECT_2D_ARRAY argument CAMPAIGNDETAILS, with no placeholder per
 * column.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSSELECTEDZCAMPAIGNS query
 */
public class ZDBINSSELECTEDZCAMPAIGNS {
	
	public static final String QUERY_NAME="ZDBInsSelectedZCampaigns";
	public static final String TEMPLATE_QUERY="insert into ZCampaignsDetails(CONNDBINFOID,CAMPAIGNID,STATUS) values ${CAMPAIGNDETAILS:OBJECT_2D_ARRAY}";
	public static final String DUMMY_QUERY="insert into ZCampaignsDetails(CONNDBINFOID,CAMPAIGNID,STATUS) values (1,'one'),(2,'two')";

	public static class ARGS{
		public static final String CAMPAIGNDETAILS="CAMPAIGNDETAILS";
		public static final String CAMPAIGNDETAILS_TYPE="OBJECT_2D_ARRAY";
	}
}
