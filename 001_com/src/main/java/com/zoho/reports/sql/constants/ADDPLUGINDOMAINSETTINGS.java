/*
 * Holds the named insert template for one ZRPluginDomains row, a filled-in sample of it, and the
 * name and type of each placeholder that callers bind.
 */
package com.zoho.reports.sql.constants;

/**
 * Adds a plugin domain (ZRPluginDomains) for an instance, with its encrypted ACP secret key.
 */
public class ADDPLUGINDOMAINSETTINGS
{
	public static final String QUERY_NAME = "AddPluginDomainSettings";
	/**
	 * The column list and the values list pair up by position, so a new column needs its
	 * placeholder at the same place in both. LONG values go in bare, while STRING values sit
	 * inside the template's own single quotes.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRPluginDomains (ID,DOMAIN,TYPE,CREATEDTIME,ADMIN_ZUID,STATUS,INSTANCE,LASTMODIFIEDTIME,ZAID,ENCRYPTED_ACPSECRETKEY) values (${ID:LONG},'${DOMAIN:STRING}',${TYPE:LONG},${CREATEDTIME:LONG},${ADMIN_ZUID:LONG},${STATUS:LONG},'${INSTANCE:STRING}',${LASTMODIFIEDTIME:LONG},'${ZAID:STRING}','${ENCRYPTED_ACPSECRETKEY:STRING}')";
	/**
	 * The same statement with every LONG replaced by 1 and every STRING by STRING_ followed by its
	 * placeholder name.
	 */
	public static final String DUMMY_QUERY = "insert into ZRPluginDomains (ID,DOMAIN,TYPE,CREATEDTIME,ADMIN_ZUID,STATUS,INSTANCE,LASTMODIFIEDTIME,ZAID,ENCRYPTED_ACPSECRETKEY) values (1,'STRING_DOMAIN',1,1,1,1,'STRING_INSTANCE',1,'STRING_ZAID','STRING_ENCRYPTED_ACPSECRETKEY')";

	/**
	 * One name constant and one type constant per placeholder, matching the names and types
	 * written in the template.
	 */
	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String DOMAIN = "DOMAIN";
		public static final String DOMAIN_TYPE = "STRING";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
		public static final String CREATEDTIME = "CREATEDTIME";
		public static final String CREATEDTIME_TYPE = "LONG";
		public static final String ADMIN_ZUID = "ADMIN_ZUID";
		public static final String ADMIN_ZUID_TYPE = "LONG";
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String INSTANCE = "INSTANCE";
		public static final String INSTANCE_TYPE = "STRING";
		public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
		public static final String LASTMODIFIEDTIME_TYPE = "LONG";
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
		public static final String ENCRYPTED_ACPSECRETKEY = "ENCRYPTED_ACPSECRETKEY";
		public static final String ENCRYPTED_ACPSECRETKEY_TYPE = "STRING";
	}
}
