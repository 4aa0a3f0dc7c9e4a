/*
 * Builds one update that sets the CACHE flag and LASTCONFIGMODTIME on ZDBDBObject rows matching a
 * DBID, with ARGS pairing each of the three placeholders with its declared type.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECACHESTATUS
{
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String MODTIME = "MODTIME";
        public static final String MODTIME_TYPE = "LONG";
        public static final String CACHE = "CACHE";
        public static final String CACHE_TYPE = "BOOLEAN";
    }
    public static final String QUERY_NAME = "ZDBUpdateCacheStatus";
    /**
     * The filter is on DBID, not ID, so all objects of one database change together; the dummy
     * sets CACHE=true and time 1 for DBID 1.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDBObject set CACHE=${CACHE:BOOLEAN},LASTCONFIGMODTIME=${MODTIME:LONG} where DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBDBObject set CACHE=true,LASTCONFIGMODTIME=1 where DBID = 1";
}
