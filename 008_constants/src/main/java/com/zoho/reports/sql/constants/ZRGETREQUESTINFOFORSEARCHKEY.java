/*
 * Defines a query that looks up ZRSARRequest rows by exact SEARCHKEY. It returns the id, key,
 * ONLYCHARSEARCH flag, request and completion times, and status. The STRING placeholder sits
 * inside the SQL's own single quotes, and DUMMY_QUERY fills that spot with the text
 * STRING_SEARCHKEY.
 */
package com.zoho.reports.sql.constants;

public class ZRGETREQUESTINFOFORSEARCHKEY
{
    public static final String QUERY_NAME = "ZRGetRequestInfoForSearchKey";
    public static final String TEMPLATE_QUERY = "select ID,SEARCHKEY,ONLYCHARSEARCH,REQUESTEDTIME,REQUEST_COMPLETED_TIME,STATUS from ZRSARRequest where SEARCHKEY = '${SEARCHKEY:STRING}'";
    public static final String DUMMY_QUERY = "select ID,SEARCHKEY,ONLYCHARSEARCH,REQUESTEDTIME,REQUEST_COMPLETED_TIME,STATUS from ZRSARRequest where SEARCHKEY = 'STRING_SEARCHKEY'";

    public static final int ID=0;
    public static final String ID_KEY="ID";
    public static final int SEARCHKEY=1;
    public static final String SEARCHKEY_KEY="SEARCHKEY";
    public static final int ONLYCHARSEARCH=2;
    public static final String ONLYCHARSEARCH_KEY="ONLYCHARSEARCH";
    public static final int REQUESTEDTIME=3;
    public static final String REQUESTEDTIME_KEY="REQUESTEDTIME";
    public static final int REQUEST_COMPLETED_TIME=4;
    public static final String REQUEST_COMPLETED_TIME_KEY="REQUEST_COMPLETED_TIME";
    public static final int STATUS=5;
    public static final String STATUS_KEY="STATUS";

    public static class ARGS
    {
        /**
         * ARGS.SEARCHKEY is the placeholder name. It is a separate field from the outer SEARCHKEY,
         * which is the result column index 1.
         */
        public static final String SEARCHKEY = "SEARCHKEY";
        public static final String SEARCHKEY_TYPE = "STRING";

    }
}
