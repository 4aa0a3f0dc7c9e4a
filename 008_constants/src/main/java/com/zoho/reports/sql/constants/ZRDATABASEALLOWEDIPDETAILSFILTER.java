/*
 * Names the paged, name-filtered form of the ZRDATABASEALLOWEDIPDETAILS list, with the same select
 * columns, joins, ordering and result indices and one extra SEARCHSTR argument.
 * ZRDATABASEALLOWEDIPDETAILSCOUNTFILTER counts the same filtered set, so both must be given the
 * same search text and owner when paging.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEALLOWEDIPDETAILSFILTER {
	
	public static class ARGS
	{
		public static final String OFFSET = "OFFSET";
		public static final String OFFSET_TYPE = "LONG";
		public static final String COUNT = "COUNT";
		public static final String COUNT_TYPE = "LONG";
		public static final String SEARCHSTR = "SEARCHSTR";
		public static final String SEARCHSTR_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseAllowedIPDetailsFilter";
    /**
     * The name filter runs before grouping, so only matching databases are grouped, and each one
     * still gathers all of its IP ranges into ipranges, or NULL when it has none. With OFFSET 0
     * and COUNT 25, the first 25 matches by DOMAINID descending come back.
     */
    public static final String TEMPLATE_QUERY = "select db.ID, db.NAME, GROUP_CONCAT(INET_NTOA(ips.START_IP),'-', INET_NTOA(ips.END_IP)) as ipranges, ipconf.PUBLIC_VIEW_RESTRICT, db.DOMAINID from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID where db.name like '%${SEARCHSTR:STRING}%' and db.STATUS = 1 and db.OWNER_ZUID=${ZUID:LONG} group by db.ID ORDER BY db.DOMAINID desc limit ${OFFSET:LONG}, ${COUNT:LONG}";
    public static final String DUMMY_QUERY = "select db.ID, db.NAME, GROUP_CONCAT(INET_NTOA(ips.START_IP),'-', INET_NTOA(ips.END_IP)) as ipranges, ipconf.PUBLIC_VIEW_RESTRICT, db.DOMAINID from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID where db.name like '%STRING_SEARCHSTR%' and db.STATUS = 1 and db.OWNER_ZUID=1 group by db.ID ORDER BY db.DOMAINID desc limit 1, 1";

	/**
	 * Indices match the select order: ID 0, NAME 1, ipranges 2, PUBLIC_VIEW_RESTRICT 3, DOMAINID
	 * 4.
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
