/*
 * Holds the "_pgsql"-suffixed counterpart of "ZDBGetConnDetsForDB". Its SQL text matches that
 * query apart from a space before ZUID, so its fourteen column positions, numbered 0 to 13, and
 * its keys are the same. It reads the ConnectorDBInfo rows for one DBID whose DELETESTATUS is in a
 * given list. Any change to the SELECT list here should stay in step with the other class, or
 * callers that share indices between them will read the wrong columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNDETSFORDB_PGSQL
{
    public static final String QUERY_NAME = "ZDBGetConnDetsForDB_pgsql";
    /**
     * DELETESTATUS expands to a comma-separated list inside IN (...); DUMMY_QUERY shows it as
     * 1,2,3.
     */
    public static final String TEMPLATE_QUERY = "select CONNDBINFOID,STATUS,SCHTIME,TIMEZONE,SYNCNOWCOUNT,FAILURECOUNT,LASTFETCHTIME,CLEANUPMONTHS,CLIENTNAME,CREATEDTIME,DBSETUP,SERVICENAME, ZUID,TAKEOVERSTATUS from ConnectorDBInfo where DBID = ${DBID:LONG} and DELETESTATUS in (${DELETESTATUS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "select CONNDBINFOID,STATUS,SCHTIME,TIMEZONE,SYNCNOWCOUNT,FAILURECOUNT,LASTFETCHTIME,CLEANUPMONTHS,CLIENTNAME,CREATEDTIME,DBSETUP,SERVICENAME, ZUID,TAKEOVERSTATUS from ConnectorDBInfo where DBID = 1 and DELETESTATUS in (1,2,3)";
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
     * Takes the same two arguments, with the same types, as the query this one mirrors.
     */
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String DELETESTATUS = "DELETESTATUS";
        public static final String DELETESTATUS_TYPE = "NUMBER_ARRAY";
    }
}
