/*
 * PostgreSQL version of stamping one ZDBDatabase row's LASTCONFIGMODTIME with the current time.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONFIGMODTIMEFORDB_PGSQL
{
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBUpdateConfigModTimeForDB_pgsql";
    /**
     * extract(epoch from now())*1000 takes the place of MySQL's unix_timestamp(now())*1000 and
     * gives epoch milliseconds.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBDatabase set LASTCONFIGMODTIME = extract(epoch from now())*1000 where ID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE ZDBDatabase set LASTCONFIGMODTIME = extract(epoch from now())*1000 where ID = 1";
}
