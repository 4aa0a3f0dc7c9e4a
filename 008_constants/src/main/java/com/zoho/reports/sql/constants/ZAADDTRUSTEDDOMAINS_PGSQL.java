package com.zoho.reports.sql.constants;

/**
 * Pgsql-dialect upsert of domain rows into the table named by TABLE, taking the DOMAINSLIST rows
 * as (DOMAIN_NAME, ZSOID) pairs in that order.
 */
public class ZAADDTRUSTEDDOMAINS_PGSQL{
	public static final String QUERY_NAME = "ZAAddTrustedDomains_pgsql";
	/**
	 * ON CONFLICT (DOMAIN_NAME,ZSOID) needs a unique index on exactly those columns; on conflict,
	 * both columns take the incoming row's values through EXCLUDED, so no separate ZSOID argument
	 * exists.
	 */
	public static final String TEMPLATE_QUERY = "insert into ${TABLE:IDENTIFIER} (DOMAIN_NAME,ZSOID) values  ${DOMAINSLIST:OBJECT_2D_ARRAY} on conflict (DOMAIN_NAME,ZSOID) do update set DOMAIN_NAME=EXCLUDED.DOMAIN_NAME, ZSOID=EXCLUDED.ZSOID";
	public static final String DUMMY_QUERY = "insert into T_1 (DOMAIN_NAME,ZSOID) values  (1,'one'),(2,'two') on conflict (DOMAIN_NAME,ZSOID) do update set DOMAIN_NAME=EXCLUDED.DOMAIN_NAME, ZSOID=EXCLUDED.ZSOID";
	public static class ARGS{
		public static final String TABLE = "TABLE";
		public static final String TABLE_TYPE = "IDENTIFIER";
		public static final String DOMAINSLIST = "DOMAINSLIST";
		public static final String DOMAINSLIST_TYPE = "OBJECT_2D_ARRAY";
	}
}
