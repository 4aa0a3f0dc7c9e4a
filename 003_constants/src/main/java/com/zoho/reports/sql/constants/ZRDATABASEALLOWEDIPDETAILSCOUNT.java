/*
 * Holds the named query counting active databases of one ZSOID, using the same joins and filter as
 * ZRDATABASEALLOWEDIPDETAILS.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEALLOWEDIPDETAILSCOUNT
{
    public static final String QUERY_NAME = "ZRDatabaseAllowedIPDetailsCount";
    /**
     * DISTINCT is needed because the IP join repeats a database once per range; a database with
     * three ranges still counts as 1.
     */
    public static final String TEMPLATE_QUERY = "select count(distinct(db.ID)) from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID   where db.STATUS = 1 and db.ZSOID=${ZSOID:LONG}";
    public static final String DUMMY_QUERY = "select count(distinct(db.ID)) from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID   where db.STATUS = 1 and db.ZSOID=1";
    public static class ARGS
    {
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }
    public static final int count_DISTINCT_db_ID = 0;
    public static final String count_DISTINCT_db_ID_KEY = "count_DISTINCT_db_ID";
}
