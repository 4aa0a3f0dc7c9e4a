/*
 * Defines a MySQL query that counts active alert feeds per day for a set of alerts within a time
 * window. The file also gives the query's name, its placeholder template, a sample-filled copy,
 * and the argument names and types the template expects.
 */
package com.zoho.reports.sql.constants;

public class ZRALERTFEEDQUERY 
{
   

    public static final String QUERY_NAME = "ZRAlertFeedQuery";

    /**
     * CREATEDTIME is in milliseconds and OFFSET is added before dividing by 1000, so CREATEDTIME
     * 5000 with OFFSET 1000 gives 6 seconds. OFFSET can therefore move a row across a day
     * boundary, and both FROM and TO are inclusive.
     */
    public static final String TEMPLATE_QUERY = "select DATE_FORMAT(from_unixtime( (CREATEDTIME + ${OFFSET:LONG})/1000),'%d %M %Y') as 'Date', count(FEEDID)" +
			"from ZRAlertFeeds where ALERTID IN (${ALERTIDS:NUMBER_ARRAY}) AND STATUS = 1 " +
			"AND CREATEDTIME >= ${FROM:LONG} AND CREATEDTIME <= ${TO:LONG} " +
			"group by DATE_FORMAT(from_unixtime( (CREATEDTIME + ${OFFSET:LONG})/1000),'%d %M %Y');";
    
    public static final String DUMMY_QUERY = "select DATE_FORMAT(from_unixtime( (CREATEDTIME + 1)/1000),'%d %M %Y') as 'Date', count(FEEDID)" +
			"from ZRAlertFeeds where ALERTID IN (1,2,3) AND STATUS = 1 " +
			"AND CREATEDTIME >= 1 AND CREATEDTIME <= 1 " +
			"group by DATE_FORMAT(from_unixtime( (CREATEDTIME + 1)/1000),'%d %M %Y');";
    
    public static class ARGS
    {
        public static final String ALERTIDS = "ALERTIDS";
        public static final String ALERTIDS_TYPE = "NUMBER_ARRAY";
        public static final String OFFSET = "OFFSET";
        public static final String OFFSET_TYPE = "LONG";
        public static final String FROM = "FROM";
        public static final String FROM_TYPE = "LONG";
        public static final String TO = "TO";
        public static final String TO_TYPE = "LONG";
       
    }
}
