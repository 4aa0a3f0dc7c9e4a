/*
 * Named template that changes STATUS in bulk for the Twitter Ads campaign rows of one
 * CONNDBINFOID, touching only rows whose STATUS equals FROMSTATUS and setting them to TOSTATUS.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATETWITTERADSCAMPAIGNSINFOBYSTATUS {
	public static final String QUERY_NAME = "ZAUpdateTwitterAdsCampaignsInfoByStatus";
	public static final String TEMPLATE_QUERY = "update ZRTwitterAdsCampaignsInfo set STATUS=${TOSTATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and STATUS = ${FROMSTATUS:LONG}";
	public static final String DUMMY_QUERY = "update ZRTwitterAdsCampaignsInfo set STATUS=1 where CONNDBINFOID = 1 and STATUS = 1";
	/**
	 * Three LONG keys; all are written bare in the template, so in DUMMY_QUERY each reads 1.
	 */
	public static class ARGS{
		public static final String FROMSTATUS = "FROMSTATUS";
		public static final String FROMSTATUS_TYPE = "LONG";
		public static final String TOSTATUS = "TOSTATUS";
		public static final String TOSTATUS_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
