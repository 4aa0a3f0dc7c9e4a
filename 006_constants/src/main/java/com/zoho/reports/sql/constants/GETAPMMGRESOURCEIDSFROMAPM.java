/*
 * Holds a query that takes no arguments and lists every HAID in am_holisticapplication. HAID is
 * its single result column, at index 0.
 */
package com.zoho.reports.sql.constants;

public class GETAPMMGRESOURCEIDSFROMAPM
{
	public static final String QUERY_NAME = "GetAPMMGResourceIDsFromAPM";

	public static final String DUMMY_QUERY = "select HAID from am_holisticapplication";

	public static final String TEMPLATE_QUERY = "select HAID from am_holisticapplication";
 
	public static final String HAID_KEY = "HAID";
	public static final int HAID = 0;


	public static class ARGS 
	{
	}
}
