/*
 * Describes a query that reads FEED values created at or before a given time, capped at a row
 * count, with both placeholders typed LONG as ARGS records.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALERTFEEDS
{
	public static final String QUERY_NAME = "ZDBGetAlertFeeds"; //NO I18N
	
	/**
	 * ROWS feeds the LIMIT clause, so at most that many feeds come back for one call.
	 */
	public static final String TEMPLATE_QUERY = "SELECT FEED FROM ZRAlertFeeds WHERE CREATEDTIME <= ${TIMEPERIOD:LONG} LIMIT ${ROWS:LONG}";

	public static final String DUMMY_QUERY = "SELECT FEED FROM ZRAlertFeeds WHERE CREATEDTIME <= 1 LIMIT 1";

	public static class ARGS{
		public static final String TIMEPERIOD="TIMEPERIOD";	//NO I18N
		public static final String TIMEPERIOD_TYPE="LONG";	//NO I18N
		public static final String ROWS="ROWS";	//NO I18N
		public static final String ROWS_TYPE="LONG";	//NO I18N
	}

	/**
	 * Index 0, since FEED is the only column the query selects.
	 */
	public static final int FEED = 0;
	public static final String FEED_KEY = "FEED";	//NO I18N
}
