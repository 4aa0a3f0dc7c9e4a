/*
 * Holds a PostgreSQL catalog query that lists the names of unique constraints (contype 'u') on one
 * ordinary table (relkind 'r'). Only names containing the column name followed by _key are
 * returned.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPGCONSTRAINTINTABLE_PGSQL
{
	public static final String QUERY_NAME = "ZDBGetPGConstraintInTable_pgsql";

	/**
	 * In LIKE, '_' matches any one character and '%' matches any run of characters. So COLNAME
	 * email gives '%_email_key%', which matches users_email_key. The scalar subquery must yield at
	 * most one pg_class row.
	 */
	public static final String TEMPLATE_QUERY = "SELECT conname FROM pg_constraint WHERE  contype = 'u' and conname like LOWER('%_${COLNAME:STRING}_key%') "
			+ "and conrelid = (SELECT oid FROM pg_class WHERE relname LIKE LOWER('${TABLENAME:STRING}')  and relkind = 'r' )";

	public static final String DUMMY_QUERY = "SELECT conname FROM pg_constraint WHERE  contype = 'u' and conname like LOWER('%_STRING_COLNAME_key%') "
			+ "and conrelid = (SELECT oid FROM pg_class WHERE relname LIKE LOWER('STRING_TABLENAME')  and relkind = 'r' )";

	public static final int conname = 0;
	public static final String conname_KEY = "conname";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";

		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "STRING";
	}

}
