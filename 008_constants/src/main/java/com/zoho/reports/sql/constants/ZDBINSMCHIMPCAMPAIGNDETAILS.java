/*
 * Holds a named multi-row insert into MChimpCampaignDetails whose whole VALUES list comes from one
 * OBJECT_2D_ARRAY argument, with no placeholder per column.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSMCHIMPCAMPAIGNDETAILS query
 */
public class ZDBINSMCHIMPCAMPAIGNDETAILS {
	
	public static final String QUERY_NAME="ZDBInsMChimpCampaignDetails";
	public static final String TEMPLATE_QUERY="insert into MChimpCampaignDetails(CONNDBINFOID,CAMPAIGNID,LISTID) values ${CAMPAIGNDETAILS:OBJECT_2D_ARRAY}";
	public static final String DUMMY_QUERY="insert into MChimpCampaignDetails(CONNDBINFOID,CAMPAIGNID,LISTID) values (1,'one'),(2,'two')";

	public static class ARGS{
		/**
		 * This is the only argument, and its value supplies every row tuple after VALUES.
		 */
		public static final String CAMPAIGNDETAILS="CAMPAIGNDETAILS";
		public static final String CAMPAIGNDETAILS_TYPE="OBJECT_2D_ARRAY";
	}
}
