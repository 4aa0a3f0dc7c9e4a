/*
 * Names an argument-free MySQL-style query returning the server's @@hostname and current
 * database() as columns 0 and 1. ARGS is empty because the template has no ${...} tokens.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETHOSTANDSCHEMAQRY
{
	public static final String hostname_KEY = "hostname";
	
	public static final int hostname = 0;
	
	public static final String database_KEY = "database";
	
	public static final int database = 1;
	
	public static final String QUERY_NAME = "ZDBGetHostAndSchemaQry";
	
	public static final String TEMPLATE_QUERY = "select @@hostname, database()";
	
	public static final String DUMMY_QUERY = "select @@hostname, database()";
	
	public static class ARGS
	{
	}
}
