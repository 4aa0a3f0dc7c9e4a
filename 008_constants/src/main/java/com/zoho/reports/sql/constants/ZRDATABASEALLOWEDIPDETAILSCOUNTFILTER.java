/*
 * Names the count that matches the filtered list in ZRDATABASEALLOWEDIPDETAILSFILTER: one owner's
 * databases with STATUS 1 whose name contains SEARCHSTR.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEALLOWEDIPDETAILSCOUNTFILTER {
	
	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String SEARCHSTR = "SEARCHSTR";
		public static final String SEARCHSTR_TYPE = "STRING";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseAllowedIPDetailsCountFilter";
    /**
     * SEARCHSTR sits between two % wildcards inside quotes, so searching sales matches any name
     * that contains sales. Distinct counting stops a database with several IP ranges from being
     * counted once per range.
     */
    public static final String TEMPLATE_QUERY = "select count(distinct(db.ID)) from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID   where db.STATUS = 1 and db.OWNER_ZUID=${ZUID:LONG} and db.name like '%${SEARCHSTR:STRING}%'";
    public static final String DUMMY_QUERY = "select count(distinct(db.ID)) from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID   where db.STATUS = 1 and db.OWNER_ZUID=1 and db.name like '%STRING_SEARCHSTR%'";

	public static final int count_DISTINCT_db_ID = 0;
	public static final String count_DISTINCT_db_ID_KEY = "count_DISTINCT_db_ID";

}
