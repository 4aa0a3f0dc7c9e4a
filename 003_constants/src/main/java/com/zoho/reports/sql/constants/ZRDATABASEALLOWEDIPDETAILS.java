/*
 * Holds the named paged query listing active databases of one ZSOID with their allowed IP ranges
 * and public-view restriction. It also holds its argument names and types and the index and key of
 * each of its five result columns.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEALLOWEDIPDETAILS
{
    public static final String QUERY_NAME = "ZRDatabaseAllowedIPDetails";
    public static final String TEMPLATE_QUERY = "select db.ID, db.NAME, GROUP_CONCAT(INET_NTOA(ips.START_IP),'-', INET_NTOA(ips.END_IP)) as ipranges, ipconf.PUBLIC_VIEW_RESTRICT, db.DOMAINID from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID where db.STATUS = 1 and db.ZSOID=${ZSOID:LONG} group by db.ID ORDER BY db.DOMAINID desc limit ${OFFSET:LONG}, ${COUNT:LONG}";
    public static final String DUMMY_QUERY = "select db.ID, db.NAME, GROUP_CONCAT(INET_NTOA(ips.START_IP),'-', INET_NTOA(ips.END_IP)) as ipranges, ipconf.PUBLIC_VIEW_RESTRICT, db.DOMAINID from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID where db.STATUS = 1 and db.ZSOID=1 group by db.ID ORDER BY db.DOMAINID desc limit 1, 1";
    public static class ARGS
    {
        public static final String OFFSET = "OFFSET";
        public static final String OFFSET_TYPE = "LONG";
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        public static final String COUNT = "COUNT";
        public static final String COUNT_TYPE = "LONG";
    }
    /**
     * Indices 0 to 4 follow the select list order, and each _KEY string names the same column.
     */
    public static final int db_ID = 0;
    public static final String db_ID_KEY = "db_ID";
    public static final int db_NAME = 1;
    public static final String db_NAME_KEY = "db_NAME";
    public static final int ipranges = 2;
    public static final String ipranges_KEY = "ipranges";
    public static final int ipconf_PUBLIC_VIEW_RESTRICT = 3;
    public static final String ipconf_PUBLIC_VIEW_RESTRICT_KEY = "ipconf_PUBLIC_VIEW_RESTRICT";
    public static final int db_DOMAINID = 4;
    public static final String db_DOMAINID_KEY = "db_DOMAINID";
}
