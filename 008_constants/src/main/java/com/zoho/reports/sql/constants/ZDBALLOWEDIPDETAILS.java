/*
 * Carries a parameterized query that returns, for each database with STATUS 1 owned by a given
 * ZUID and tagged with a given domain, its ID, name, allowed IP ranges and public-view flag. The
 * template holds ${NAME:TYPE} placeholders whose names and types are repeated in ARGS. DUMMY_QUERY
 * is the same text with each placeholder written as a literal: LONG as 1, and STRING as STRING_
 * plus the name.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAllowedIPDetails
 */


public class ZDBALLOWEDIPDETAILS
{
	public static final String QUERY_NAME = "ZDBAllowedIPDetails";
		
	/**
	 * FIND_IN_SET treats DOMAINID as a comma-separated list, so a database tagged 'a,b' matches
	 * DOMAINID b. The left joins keep databases with no IP rows, whose ipranges is then NULL.
	 */
	public static final String TEMPLATE_QUERY = "select db.ID, db.NAME, GROUP_CONCAT(INET_NTOA(ips.START_IP),'-', INET_NTOA(ips.END_IP)) as ipranges,  ipconf.PUBLIC_VIEW_RESTRICT  from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID  where db.STATUS = 1 and FIND_IN_SET('" + "${DOMAINID:STRING}" + "', db.DOMAINID) > 0 and  db.OWNER_ZUID=" + "${ZUID:LONG}" + " group by db.ID";

	public static final String DUMMY_QUERY = "select db.ID, db.NAME, GROUP_CONCAT(INET_NTOA(ips.START_IP),'-', INET_NTOA(ips.END_IP)) as ipranges,  ipconf.PUBLIC_VIEW_RESTRICT  from ZDBDatabase db left join ZDBDBAllowedIP ips on db.ID = ips.DBID left join ZDBDBIPConfig ipconf on db.ID = ipconf.DBID  where db.STATUS = 1 and FIND_IN_SET('" + "STRING_DOMAINID" + "', db.DOMAINID) > 0 and  db.OWNER_ZUID=" + "1" + " group by db.ID";

	/**
	 * Indices are zero-based positions in the select list, and each KEY string is alias_COLUMN.
	 */
	public static final int db_ID = 0;

	public static final String db_ID_KEY = "db_ID";

	public static final int db_NAME = 1;

	public static final String db_NAME_KEY = "db_NAME";

	/**
	 * INET_NTOA renders each range as start-end dotted addresses, and GROUP_CONCAT joins one
	 * database's ranges with commas.
	 */
	public static final int ipranges = 2;

	public static final String ipranges_KEY = "ipranges";

	public static final int ipconf_PUBLIC_VIEW_RESTRICT = 3;

	public static final String ipconf_PUBLIC_VIEW_RESTRICT_KEY = "ipconf_PUBLIC_VIEW_RESTRICT";

	public static class ARGS{
				

		public static final String DOMAINID = "DOMAINID";

		public static final String DOMAINID_TYPE = "STRING";

		public static final String ZUID = "ZUID";

		public static final String ZUID_TYPE = "LONG";

		
	}
}
