/*
 * Describes a query that reads the campaign id and list id pairs stored in MChimpCampaignDetails
 * for one connector database info id.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSELCAMPAIGNSDETS
{
	public static final String QUERY_NAME = "ZDBGetSelCampaignsDets";

	public static final String DUMMY_QUERY  = "select CAMPAIGNID,LISTID from MChimpCampaignDetails where CONNDBINFOID=1";

	public static final String TEMPLATE_QUERY  = "select CAMPAIGNID,LISTID from MChimpCampaignDetails where CONNDBINFOID=${CONNDBINFOID:LONG}";

	/**
	 * CAMPAIGNID is column 0 and LISTID is column 1 of each row, matching the select order.
	 */
	public static final int CAMPAIGNID = 0;
	public static final String CAMPAIGNID_KEY = "CAMPAIGNID";
	public static final int LISTID = 1;
	public static final String LISTID_KEY = "LISTID";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";

	}

}
