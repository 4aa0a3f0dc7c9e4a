/*
 * Sets LASTMODIFIEDTIME and LASTCONFIGMODTIME to the current time for every ZDBDBObject in one
 * database (DBID), in MySQL syntax.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONFIGMODTIMEFORDBOBJECTS
{
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBUpdateConfigModTimeForDBObjects";
    /**
     * Both columns receive the same now()-based value in epoch milliseconds, computed as seconds
     * times 1000.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBDBObject set LASTMODIFIEDTIME =unix_timestamp(now())*1000,LASTCONFIGMODTIME = unix_timestamp(now())*1000 where DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE ZDBDBObject set LASTMODIFIEDTIME =unix_timestamp(now())*1000,LASTCONFIGMODTIME = unix_timestamp(now())*1000 where DBID = 1";
}
