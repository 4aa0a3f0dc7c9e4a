package com.zoho.reports.sql.constants;

/**
 * Named upsert that writes domain rows into a caller-chosen table: TABLE is an identifier, and
 * DOMAINSLIST is a list of rows rendered as (a,b),(c,d) in DOMAIN_NAME, ZSOID order. On a
 * duplicate key, the existing row takes the incoming DOMAIN_NAME and the ZSOID argument, not the
 * row's own ZSOID.
 */
public class ZAADDTRUSTEDDOMAINS{
	public static final String QUERY_NAME = "ZAAddTrustedDomains";
	public static final String TEMPLATE_QUERY = "insert into ${TABLE:IDENTIFIER} (DOMAIN_NAME,ZSOID) values  ${DOMAINSLIST:OBJECT_2D_ARRAY} on duplicate key update DOMAIN_NAME=values(DOMAIN_NAME),ZSOID=${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "insert into T_1 (DOMAIN_NAME,ZSOID) values  (1,'one'),(2,'two') on duplicate key update DOMAIN_NAME=values(DOMAIN_NAME),ZSOID=1";
	public static class ARGS{
		public static final String TABLE = "TABLE";
		public static final String TABLE_TYPE = "IDENTIFIER";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String DOMAINSLIST = "DOMAINSLIST";
		public static final String DOMAINSLIST_TYPE = "OBJECT_2D_ARRAY";
	}
}
