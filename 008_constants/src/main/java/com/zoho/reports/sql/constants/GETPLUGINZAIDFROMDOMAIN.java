/*
 * Holds a query that maps a DOMAIN value to its ZAID through ZRPluginDomains. It has one quoted
 * string argument and one result column.
 */
package com.zoho.reports.sql.constants;

public class GETPLUGINZAIDFROMDOMAIN {
  
	public static final String QUERY_NAME = "GetPluginZAIDFromDomain";
	/**
	 * The comparison is exact equality, so the stored DOMAIN text has to match the argument
	 * character for character.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ZAID FROM ZRPluginDomains WHERE DOMAIN='${DOMAIN:STRING}'";
	public static final String DUMMY_QUERY = "SELECT ZAID FROM ZRPluginDomains WHERE DOMAIN='STRING_DOMAIN'";
	
	public static class ARGS 
	{
		public static final String DOMAIN = "DOMAIN";
		public static final String DOMAIN_TYPE = "STRING";

	}
	
	public static final int ZAID = 0;
	public static final String ZAID_KEY = "ZAID";
	
}
