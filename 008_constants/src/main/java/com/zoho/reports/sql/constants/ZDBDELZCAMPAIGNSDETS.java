/*
 * Holds a delete of ZCampaignsDetails rows for one CONNDBINFOID whose CAMPAIGNID is in a list.
 * COLVALUE fills the IN list as an OBJECT_ARRAY, which the dummy query renders as quoted strings
 * such as "1","2","3".
 */
package com.zoho.reports.sql.constants;

public class ZDBDELZCAMPAIGNSDETS {

	public static final String QUERY_NAME = "ZDBDelZCampaignsDets";
	public static final String TEMPLATE_QUERY = "delete from ZCampaignsDetails where CONNDBINFOID=${CONNDBINFOID:LONG} and CAMPAIGNID in (${COLVALUE:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "delete from ZCampaignsDetails where CONNDBINFOID=1 and CAMPAIGNID in (\"1\",\"2\",\"3\")";

	public static class ARGS {
		public static final String COLVALUE = "COLVALUE";
		public static final String COLVALUE_TYPE = "OBJECT_ARRAY";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}


}
