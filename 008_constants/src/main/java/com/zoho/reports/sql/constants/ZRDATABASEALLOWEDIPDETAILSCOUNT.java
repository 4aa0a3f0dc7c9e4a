/*
 * Names a query that counts one owner's databases with STATUS 1, which is the same set the paged
 * list in ZRDATABASEALLOWEDIPDETAILS walks through.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEALLOWEDIPDETAILSCOUNT {
	
	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseAllowedIPDetailsCount";
    /**
     * Distinct counting is needed because the left join to ZDBDBAllowedIP gives one row per IP
     * range, so a database with three ranges must still count once.
     */
    public static final String TEMPLATE_QUERY = "select count(distinct(db.ID)) from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID   where db.STATUS = 1 and db.OWNER_ZUID=${ZUID:LONG}";
    public static final String DUMMY_QUERY = "select count(distinct(db.ID)) from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID   where db.STATUS = 1 and db.OWNER_ZUID=1";

	public static final int count_DISTINCT_db_ID = 0;
	public static final String count_DISTINCT_db_ID_KEY = "count_DISTINCT_db_ID";

}
