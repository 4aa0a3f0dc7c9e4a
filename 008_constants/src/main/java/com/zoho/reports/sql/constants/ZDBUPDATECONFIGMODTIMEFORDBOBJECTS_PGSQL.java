/*
 * PostgreSQL counterpart that refreshes both modification times on all ZDBDBObject rows with the
 * given DBID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONFIGMODTIMEFORDBOBJECTS_PGSQL
{
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBUpdateConfigModTimeForDBObjects_pgsql";
    /**
     * extract(epoch from now()) returns seconds with a fractional part, so multiplying by 1000
     * gives milliseconds that may include a fraction.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBDBObject set LASTMODIFIEDTIME =extract(epoch from now())*1000,LASTCONFIGMODTIME = extract(epoch from now())*1000 where DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE ZDBDBObject set LASTMODIFIEDTIME =extract(epoch from now())*1000,LASTCONFIGMODTIME = extract(epoch from now())*1000 where DBID = 1";
}
