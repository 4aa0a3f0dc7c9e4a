/*
 * Holds the query that returns the schedule names in one database that start with a given prefix,
 * with its argument metadata and single result column.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetSimilarSchNames Query Info.
 */
public class ZRGETSIMILARSCHNAMES{
    public static final String QUERY_NAME = "ZRGetSimilarSchNames";
    /**
     * SCHNAME is followed by %, so this is a prefix match that also returns a schedule named
     * exactly SCHNAME, and any % or _ inside SCHNAME acts as a LIKE wildcard.
     */
    public static final String TEMPLATE_QUERY = "select SCHEDULENAME from ZDBMailSchedule where DBID=${DBID:LONG} and SCHEDULENAME like '${SCHNAME:STRING}%'";

    public static class ARGS{
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String SCHNAME = "SCHNAME";
        public static final String SCHNAME_TYPE = "STRING";
    }

    public static final String DUMMY_QUERY = "select SCHEDULENAME from ZDBMailSchedule where DBID=1 and SCHEDULENAME like 'STRING_SCHNAME%'";
    public static final int SCHEDULENAME = 0;
    public static final String SCHEDULENAME_KEY = "SCHEDULENAME";
}
