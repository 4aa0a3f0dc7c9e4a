/*
 * Holds a named SQL query that returns the ID of each ZRPluginDomains row whose INSTANCE equals
 * the given string.
 */
package com.zoho.reports.sql.constants;

public class ZAGETPLUGINDOMAINFORINSTANCE 
{
	public static final String QUERY_NAME = "ZAGetPluginDomainForInstance";
	/**
	 * The placeholder sits inside single quotes, so the value is compared as a SQL string literal.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZRPluginDomains where INSTANCE = '${INSTANCE:STRING}';";
	public static final String DUMMY_QUERY = "select ID from ZRPluginDomains where INSTANCE = 'STRING_INSTANCE';";


	public static final int ID = 0;

	public static final String ID_KEY = "ID";


	public static class ARGS 
	{
		public static final String INSTANCE = "INSTANCE";

		public static final String INSTANCE_TYPE = "STRING";
	}
}
