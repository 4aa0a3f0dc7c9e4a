/*
 * Holds one named SQL update that rewrites the subdomain, email id and encrypted API key of one
 * connection row together, keyed by CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDTWDESKDBINFO { 
	public static final String QUERY_NAME = "ZDBUpdTWDeskDBInfo";
	/**
	 * The three STRING values are each wrapped in single quotes, while the LONG id is not. The
	 * filled form shows the pattern, with STRING_ plus the name for each string and 1 for the id.
	 */
	public static final String TEMPLATE_QUERY = "update TWDeskDBInfo set SUBDOMAIN='${SUBDOMAIN:STRING}',EMAILID= '${EMAILID:STRING}',ENCRYPTED_APIKEY='${ENCRYPTED_APIKEY:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update TWDeskDBInfo set SUBDOMAIN='STRING_SUBDOMAIN',EMAILID= 'STRING_EMAILID',ENCRYPTED_APIKEY='STRING_ENCRYPTED_APIKEY' where CONNDBINFOID = 1";
	
	public static class ARGS {
		public static final String SUBDOMAIN = "SUBDOMAIN";
		public static final String SUBDOMAIN_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String ENCRYPTED_APIKEY = "ENCRYPTED_APIKEY";
		public static final String ENCRYPTED_APIKEY_TYPE = "STRING";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
	}
}
