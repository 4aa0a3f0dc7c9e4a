/*
 * Named template that sets STATUS to TOSTATUS on the Twitter Ads campaign rows of one CONNDBINFOID
 * whose CAMPAIGNID is in a given list; ARGS lists the three keys and their types.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATETWITTERADSCAMPAIGNSINFO {
	public static final String QUERY_NAME = "ZAUpdateTwitterAdsCampaignsInfo";
	/**
	 * CAMPAIGNID is typed OBJECT_ARRAY and fills the IN list, which DUMMY_QUERY shows with three
	 * double-quoted items.
	 */
	public static final String TEMPLATE_QUERY = "update ZRTwitterAdsCampaignsInfo set STATUS=${TOSTATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and CAMPAIGNID in (${CAMPAIGNID:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "update ZRTwitterAdsCampaignsInfo set STATUS=1 where CONNDBINFOID = 1 and CAMPAIGNID in (\"1\",\"2\",\"3\")";
	public static class ARGS{
		public static final String TOSTATUS = "TOSTATUS";
		public static final String TOSTATUS_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String CAMPAIGNID = "CAMPAIGNID";
		public static final String CAMPAIGNID_TYPE = "OBJECT_ARRAY";
	}
}
