/*
 * Names a paged read that lists one owner's databases with STATUS 1, each with its allowed IP
 * ranges and public view setting, along with the index and key of every result column.
 * ZRDATABASEALLOWEDIPDETAILSCOUNT applies the same joins and filters to count the rows this list
 * pages through.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEALLOWEDIPDETAILS {
	
	public static class ARGS
	{
		public static final String OFFSET = "OFFSET";
		public static final String OFFSET_TYPE = "LONG";
		public static final String COUNT = "COUNT";
		public static final String COUNT_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseAllowedIPDetails";
    /**
     * The left joins keep databases that have no allowed IP rows or no IP config. For those
     * databases GROUP_CONCAT yields NULL ipranges; otherwise it joins each START_IP-END_IP pair,
     * which INET_NTOA turns into dotted text, with commas. LIMIT takes OFFSET first and COUNT
     * second, so OFFSET 20 with COUNT 10 returns rows 21 to 30 by DOMAINID descending.
     */
    public static final String TEMPLATE_QUERY = "select db.ID, db.NAME, GROUP_CONCAT(INET_NTOA(ips.START_IP),'-', INET_NTOA(ips.END_IP)) as ipranges, ipconf.PUBLIC_VIEW_RESTRICT, db.DOMAINID from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID where db.STATUS = 1 and db.OWNER_ZUID=${ZUID:LONG} group by db.ID ORDER BY db.DOMAINID desc limit ${OFFSET:LONG}, ${COUNT:LONG}";
    public static final String DUMMY_QUERY = "select db.ID, db.NAME, GROUP_CONCAT(INET_NTOA(ips.START_IP),'-', INET_NTOA(ips.END_IP)) as ipranges, ipconf.PUBLIC_VIEW_RESTRICT, db.DOMAINID from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID where db.STATUS = 1 and db.OWNER_ZUID=1 group by db.ID ORDER BY db.DOMAINID desc limit 1, 1";

	/**
	 * Indices follow the select list order, and each *_KEY holds the table alias joined to the
	 * column name.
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
