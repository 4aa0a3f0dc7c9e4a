/*
 * Gives the PostgreSQL form of the per-day alert feed count. It takes the same placeholders and
 * arguments as the MySQL version but uses TO_CHAR and TO_TIMESTAMP instead of DATE_FORMAT and
 * from_unixtime.
 */
package com.zoho.reports.sql.constants;

public class ZRALERTFEEDQUERY_PGSQL 
{
   

    public static final String QUERY_NAME = "ZRAlertFeedQuery_pgsql";

    /**
     * The day label is built from CREATEDTIME plus OFFSET in milliseconds, and MONTH yields an
     * uppercase month name padded to nine characters, so the label text differs from the MySQL
     * form. Rows are grouped on that label, giving one row per day that has at least one matching
     * feed.
     */
    public static final String TEMPLATE_QUERY = "select TO_CHAR(TO_TIMESTAMP((CREATEDTIME + ${OFFSET:LONG})/1000),'DD MONTH YYYY') as \"Date\", count(FEEDID)" +
			"from ZRAlertFeeds where ALERTID IN (${ALERTIDS:NUMBER_ARRAY}) AND STATUS = 1 " +
			"AND CREATEDTIME >= ${FROM:LONG} AND CREATEDTIME <= ${TO:LONG} " +
			"group by TO_CHAR(TO_TIMESTAMP((CREATEDTIME + ${OFFSET:LONG})/1000),'DD MONTH YYYY');";
    
    public static final String DUMMY_QUERY = "select TO_CHAR(TO_TIMESTAMP((CREATEDTIME + 1)/1000),'DD MONTH YYYY') as \"Date\", count(FEEDID)" +
			"from ZRAlertFeeds where ALERTID IN (1,2,3) AND STATUS = 1 " +
			"AND CREATEDTIME >= 1 AND CREATEDTIME <= 1 " +
			"group by TO_CHAR(TO_TIMESTAMP((CREATEDTIME + 1)/1000),'DD MONTH YYYY');";
    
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
