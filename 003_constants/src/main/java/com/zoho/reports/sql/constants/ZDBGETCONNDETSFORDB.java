/*
 * Describes the named query "ZDBGetConnDetsForDB". It reads the ConnectorDBInfo rows of one
 * database whose DELETESTATUS is in a given set of values. The fourteen int constants, numbered 0
 * to 13, give each column's position in the SELECT list. Each _KEY string repeats that column's
 * name, because the query selects from a single table without aliases.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNDETSFORDB
{
    public static final String QUERY_NAME = "ZDBGetConnDetsForDB";
    /**
     * DELETESTATUS is a NUMBER_ARRAY placed inside IN (...). DUMMY_QUERY shows the expanded form
     * (1,2,3), which implies the values are joined by commas. An empty set would leave IN () with
     * nothing inside.
     */
    public static final String TEMPLATE_QUERY = "select CONNDBINFOID,STATUS,SCHTIME,TIMEZONE,SYNCNOWCOUNT,FAILURECOUNT,LASTFETCHTIME,CLEANUPMONTHS,CLIENTNAME,CREATEDTIME,DBSETUP,SERVICENAME,ZUID,TAKEOVERSTATUS from ConnectorDBInfo where DBID = ${DBID:LONG} and DELETESTATUS in (${DELETESTATUS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "select CONNDBINFOID,STATUS,SCHTIME,TIMEZONE,SYNCNOWCOUNT,FAILURECOUNT,LASTFETCHTIME,CLEANUPMONTHS,CLIENTNAME,CREATEDTIME,DBSETUP,SERVICENAME,ZUID,TAKEOVERSTATUS from ConnectorDBInfo where DBID = 1 and DELETESTATUS in (1,2,3)";
    public static final int CONNDBINFOID = 0;
    public static final String CONNDBINFOID_KEY = "CONNDBINFOID";
    public static final int STATUS = 1;
    public static final String STATUS_KEY = "STATUS";
    public static final int SCHTIME = 2;
    public static final String SCHTIME_KEY = "SCHTIME";
    public static final int TIMEZONE = 3;
    public static final String TIMEZONE_KEY = "TIMEZONE";
    public static final int SYNCNOWCOUNT = 4;
    public static final String SYNCNOWCOUNT_KEY = "SYNCNOWCOUNT";
    public static final int FAILURECOUNT = 5;
    public static final String FAILURECOUNT_KEY = "FAILURECOUNT";
    public static final int LASTFETCHTIME = 6;
    public static final String LASTFETCHTIME_KEY = "LASTFETCHTIME";
    public static final int CLEANUPMONTHS = 7;
    public static final String CLEANUPMONTHS_KEY = "CLEANUPMONTHS";
    public static final int CLIENTNAME = 8;
    public static final String CLIENTNAME_KEY = "CLIENTNAME";
    public static final int CREATEDTIME = 9;
    public static final String CREATEDTIME_KEY = "CREATEDTIME";
    public static final int DBSETUP = 10;
    public static final String DBSETUP_KEY = "DBSETUP";
    public static final int SERVICENAME = 11;
    public static final String SERVICENAME_KEY = "SERVICENAME";
    public static final int ZUID = 12;
    public static final String ZUID_KEY = "ZUID";
    public static final int TAKEOVERSTATUS = 13;
    public static final String TAKEOVERSTATUS_KEY = "TAKEOVERSTATUS";
    /**
     * DBID fills a single LONG, while DELETESTATUS fills a whole list.
     */
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String DELETESTATUS = "DELETESTATUS";
        public static final String DELETESTATUS_TYPE = "NUMBER_ARRAY";
    }
}
