/*
 * Defines a query with no arguments that reads ten columns from every row of ZRPluginDomains. Each
 * column gets an index that matches its place in the select list and a key with the same name.
 */
package com.zoho.reports.sql.constants;

public class GETPLUGINDOMAINS {
  
	public static final String QUERY_NAME = "GetPluginDomains";
	public static final String TEMPLATE_QUERY = "SELECT ID, DOMAIN, TYPE, CREATEDTIME, ADMIN_ZUID, STATUS, INSTANCE, LASTMODIFIEDTIME, ZAID, ENCRYPTED_ACPSECRETKEY FROM ZRPluginDomains;";
	public static final String DUMMY_QUERY = "SELECT ID, DOMAIN, TYPE, CREATEDTIME, ADMIN_ZUID, STATUS, INSTANCE, LASTMODIFIEDTIME, ZAID, ENCRYPTED_ACPSECRETKEY FROM ZRPluginDomains;";
	
	/**
	 * Empty because the query has no placeholders, which is also why TEMPLATE_QUERY and
	 * DUMMY_QUERY are the same text.
	 */
	public static class ARGS 
	{

	}
	
	/**
	 * The indices 0 to 9 follow the select list; adding a column in the middle of the query moves
	 * every index after it.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int DOMAIN = 1;
	public static final String DOMAIN_KEY = "DOMAIN";
	public static final int TYPE = 2;
	public static final String TYPE_KEY = "TYPE";
	public static final int CREATEDTIME = 3;
	public static final String CREATEDTIME_KEY = "CREATEDTIME";
	public static final int ADMIN_ZUID = 4;
	public static final String ADMIN_ZUID_KEY = "ADMIN_ZUID";
	public static final int STATUS = 5;
	public static final String STATUS_KEY = "STATUS";
	public static final int INSTANCE = 6;
	public static final String INSTANCE_KEY = "INSTANCE";
	public static final int LASTMODIFIEDTIME = 7;
	public static final String LASTMODIFIEDTIME_KEY = "LASTMODIFIEDTIME";
	public static final int ZAID = 8;
	public static final String ZAID_KEY = "ZAID";
	public static final int ENCRYPTED_ACPSECRETKEY = 9;
	public static final String ENCRYPTED_ACPSECRETKEY_KEY = "ENCRYPTED_ACPSECRETKEY";
	
}
