/*
 * Holds a SQL delete template for ZRTwitterAdsCampaignsInfo rows of one CONNDBINFOID whose STATUS
 * is in a list, a literal-filled copy, and the argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZADELTWITTERADSCAMPAIGNINFO {

	public static final String QUERY_NAME = "ZADelTwitterAdsCampaignInfo";
	/**
	 * STATUS is an OBJECT_ARRAY, and DUMMY_QUERY shows its items quoted as "1","2","3".
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRTwitterAdsCampaignsInfo where CONNDBINFOID=${CONNDBINFOID:LONG} and STATUS in (${STATUS:OBJECT_ARRAY})";

	public static final String DUMMY_QUERY = "delete from ZRTwitterAdsCampaignsInfo where CONNDBINFOID=1 and STATUS in (\"1\",\"2\",\"3\")";
	public static class ARGS
	{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "OBJECT_ARRAY";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
