/*
 * Defines a query with no parameters that counts every ZDBDBObject row whose TYPE is 0 or 6,
 * across all databases and whatever its STATUS.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLECOUNT
{
	public static final String QUERY_NAME = "ZDBGetTableCount";
	public static final String TEMPLATE_QUERY = "select count(*) from ZDBDBObject where TYPE in (0,6)";
	public static final String DUMMY_QUERY = "select count(*) from ZDBDBObject where TYPE in (0,6)";
	
	public static final int count = 0;
	public static final String count_KEY = "count";
	public static class ARGS {
		
	}
}
