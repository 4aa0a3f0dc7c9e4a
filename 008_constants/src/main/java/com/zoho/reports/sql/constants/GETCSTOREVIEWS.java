/*
 * Holds a query that counts how many of a caller-supplied set of table names appear in iitables as
 * views, with the key of its count column.
 */
package com.zoho.reports.sql.constants;

public class GETCSTOREVIEWS
{
	public static final String QUERY_NAME = "GetCSTOREViews";
	/**
	 * TABLES_NAME is NOT_DEFINED and goes raw into IN (...), so it must already be a SQL list
	 * whose entries are lowercase and trimmed to match.
	 */
	public static final String TEMPLATE_QUERY = "select count(table_name) from iitables where lower(trim(table_name)) in (${TABLES_NAME}) and table_type='VIEW'";
	public static final String DUMMY_QUERY = "select count(table_name) from iitables where lower(trim(table_name)) in (UNVALIDATED_TABLES_NAME) and table_type='VIEW'";

	public static class ARGS
	{
		public static final String TABLES_NAME  = "TABLES_NAME";
		public static final String TABLES_NAME_TYPE = "NOT_DEFINED";

	}

	public static final int count_table_name  = 0;
	public static final String count_table_name_KEY = "count_table_name";

}
