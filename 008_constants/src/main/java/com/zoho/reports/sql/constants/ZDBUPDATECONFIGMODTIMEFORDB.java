/*
 * Stamps one ZDBDatabase row's LASTCONFIGMODTIME with the current time.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONFIGMODTIMEFORDB
{
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBUpdateConfigModTimeForDB";
    /**
     * unix_timestamp(now()) yields seconds, so multiplying by 1000 stores epoch milliseconds.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBDatabase set LASTCONFIGMODTIME = unix_timestamp(now())*1000 where ID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE ZDBDatabase set LASTCONFIGMODTIME = unix_timestamp(now())*1000 where ID = 1";
}
