/*
 * Holds the named query counting active databases of one ZSOID whose name contains a search
 * string, using the same joins and filter as ZRDATABASEALLOWEDIPDETAILSFILTER.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEALLOWEDIPDETAILSCOUNTFILTER
{
    public static final String QUERY_NAME = "ZRDatabaseAllowedIPDetailsCountFilter";
    /**
     * SEARCHSTR is wrapped in % on both sides, so "sales" matches "Q1 sales data". DISTINCT keeps
     * a database with several IP ranges from being counted more than once.
     */
    public static final String TEMPLATE_QUERY = "select count(distinct(db.ID)) from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID   where db.STATUS = 1 and db.ZSOID=${ZSOID:LONG} and db.name like CONCAT('%', ${SEARCHSTR:QUOTED_STRING}, '%')";
    public static final String DUMMY_QUERY = "select count(distinct(db.ID)) from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID   where db.STATUS = 1 and db.ZSOID=1 and db.name like CONCAT('%', '''QUOTED_STRING_SEARCHSTR''', '%')";
    public static class ARGS
    {
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        public static final String SEARCHSTR = "SEARCHSTR";
        public static final String SEARCHSTR_TYPE = "QUOTED_STRING";
    }
    public static final int count_DISTINCT_db_ID = 0;
    public static final String count_DISTINCT_db_ID_KEY = "count_DISTINCT_db_ID";
}
