package com.zoho.reports.sql.constants;

/**
 * Holds a PostgreSQL query that joins the names of user indexes starting with idx into one
 * comma-separated string.
 */
public class GETALLINDEXNAMES_PGSQL {
	public static final String QUERY_NAME = "GetAllIndexNames_pgsql";
	/**
	 * string_agg collapses all matches into a single row, and its value is null when no index
	 * matches.
	 */
	public static final String TEMPLATE_QUERY = "SELECT string_agg(indexrelname,',') from pg_stat_user_indexes where indexrelname like 'idx%'";
	public static final String DUMMY_QUERY = "SELECT string_agg(indexrelname,',') from pg_stat_user_indexes where indexrelname like 'idx%'";
	public static final int string_agg_indexrelname =  0;
	public static final String string_agg_indexrelname_KEY =  "string_agg_indexrelname";
	public static class ARGS {
	}
}
