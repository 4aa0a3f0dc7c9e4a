/*
 * Holds the query that lists distinct DBIDs from ZRDBResource matched to ZDBDatabase rows with
 * STATUS 1. It filters by creating service, leaves out listed owner ZUIDs and appends a
 * caller-supplied tail. It has no result index constants.
 */
package com.zoho.reports.sql.constants;

public class ZROPLISTOFDATABASES
{
    public static final String QUERY_NAME= "ZROPListOfDatabases";

    /**
     * The two OBJECT_ARRAY markers fill comma-separated lists inside IN (...) and not in(...);
     * DUMMY_QUERY shows each as "1","2","3". ${CRITERIA:STRING} is appended unquoted after the
     * WHERE conditions, so its value is spliced in as raw SQL text, shown as STRING_CRITERIA in
     * DUMMY_QUERY.
     */
    public static final String TEMPLATE_QUERY= "selectdistinct(dr.DBID) from ZRDBResource drinner join ZDBDatabase zdon dr.DBID=zd.ID and zd.STATUS=1 where zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) AND zd.OWNER_ZUID not in(${EXCLUDEDUSERS:OBJECT_ARRAY}) ${CRITERIA:STRING};";

    public static final String DUMMY_QUERY= "selectdistinct(dr.DBID) from ZRDBResource drinner join ZDBDatabase zdon dr.DBID=zd.ID and zd.STATUS=1 where zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") AND zd.OWNER_ZUID not in(\"1\",\"2\",\"3\") STRING_CRITERIA;";


    public static  class ARGS
    {
        public static final String EXCLUDEDUSERS = "EXCLUDEDUSERS";
        public static final String EXCLUDEDUSERS_TYPE = "OBJECT_ARRAY";
        public static final String CRITERIA = "CRITERIA";
        public static final String CRITERIA_TYPE = "STRING";
        public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
    }
}
