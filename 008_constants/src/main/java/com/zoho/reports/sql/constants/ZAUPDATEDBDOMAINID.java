/*
 * Holds the name, SQL template and sample form of an update that moves every ZDBDatabase row from
 * one DOMAINID to the default DOMAINID, with ARGS naming its two STRING placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATEDBDOMAINID
{
	public static final String QUERY_NAME = "ZAUpdateDBDomainID";

	public static final String TEMPLATE_QUERY = "update ZDBDatabase set DOMAINID=${DEFAULT_DOMAINID:STRING} where DOMAINID=${DOMAINID:STRING}";
	public static final String DUMMY_QUERY = "update ZDBDatabase set DOMAINID=STRING_DEFAULT_DOMAINID where DOMAINID=STRING_DOMAINID";
	
	public static class ARGS
	{
		public static final String DOMAINID = "DOMAINID";
		public static final String DOMAINID_TYPE = "STRING";
		public static final String DEFAULT_DOMAINID = "DEFAULT_DOMAINID";
		public static final String DEFAULT_DOMAINID_TYPE = "STRING";
	}
}
