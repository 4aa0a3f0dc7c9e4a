/*
 * Named template that moves ZDBSharedDatabase rows from one DOMAINID to DEFAULT_DOMAINID; ARGS
 * supplies both keys with their STRING type, and DUMMY_QUERY shows each filled in as STRING_ plus
 * its name.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATESHAREDDBDOMAINID {
	public static final String QUERY_NAME = "ZAUpdateSharedDBDomainID";
	public static final String TEMPLATE_QUERY = "update ZDBSharedDatabase set DOMAINID=${DEFAULT_DOMAINID:STRING} where DOMAINID=${DOMAINID:STRING}";
	public static final String DUMMY_QUERY = "update ZDBSharedDatabase set DOMAINID=STRING_DEFAULT_DOMAINID where DOMAINID=STRING_DOMAINID";
	public static class ARGS{
		public static final String DOMAINID = "DOMAINID";
		public static final String DOMAINID_TYPE = "STRING";
		public static final String DEFAULT_DOMAINID = "DEFAULT_DOMAINID";
		public static final String DEFAULT_DOMAINID_TYPE = "STRING";
	}
}
