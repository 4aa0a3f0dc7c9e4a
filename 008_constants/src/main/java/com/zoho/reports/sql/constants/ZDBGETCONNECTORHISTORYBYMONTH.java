/*
 * Holds the text and arguments of a read that counts ConnectorHistory rows for one CONNDBINFOID
 * per calendar day within a STARTTIME range. It returns each day as a formatted label together
 * with its count.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNECTORHISTORYBYMONTH {
	
	public static final String QUERY_NAME = "ZDBGetConnectorHistoryByMonth";
	/**
	 * OFFSET is added to STARTTIME before dividing by 1000 for from_unixtime, so STARTTIME 5000
	 * with OFFSET 1000 gives 6 seconds. FROM and TO bound the raw STARTTIME inclusively, without
	 * OFFSET.
	 */
	public static final String TEMPLATE_QUERY = "select DATE_FORMAT(from_unixtime( (STARTTIME + ${OFFSET:LONG})/1000),'%d %M %Y') as 'Date', count(ID)from ConnectorHistory where CONNDBINFOID=${CONNDBINFOID:LONG}AND STARTTIME >= ${FROM:LONG} AND STARTTIME <= ${TO:LONG}group by DATE_FORMAT(from_unixtime( (STARTTIME + ${OFFSET:LONG})/1000),'%d %M %Y');";
	public static final String DUMMY_QUERY = "select DATE_FORMAT(from_unixtime( (STARTTIME + 1)/1000),'%d %M %Y') as 'Date', count(ID)from ConnectorHistory where CONNDBINFOID=1AND STARTTIME >= 1 AND STARTTIME <= 1group by DATE_FORMAT(from_unixtime( (STARTTIME + 1)/1000),'%d %M %Y');";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String OFFSET = "OFFSET";
		public static final String OFFSET_TYPE = "LONG";
		public static final String FROM = "FROM";
		public static final String FROM_TYPE = "LONG";
		public static final String TO = "TO";
		public static final String TO_TYPE = "LONG";
	}
}
