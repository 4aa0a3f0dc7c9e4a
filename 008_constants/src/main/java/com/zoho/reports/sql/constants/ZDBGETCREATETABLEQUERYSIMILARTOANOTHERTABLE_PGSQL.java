/*
 * Names a PostgreSQL statement that creates a table from another with its column definitions.
 * Through INCLUDING ALL it also copies defaults, constraints, indexes and the other copyable
 * properties.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCREATETABLEQUERYSIMILARTOANOTHERTABLE_PGSQL
{
	public static final String QUERY_NAME = "ZDBGetCreateTableQuerySimilarToAnotherTable_pgsql";
	/**
	 * Copies structure only, not rows. An existing TEMPTABLENAME makes the statement fail, since
	 * no IF NOT EXISTS is given.
	 */
	public static final String TEMPLATE_QUERY = "CREATE TABLE ${TEMPTABLENAME:STRING} (LIKE ${TABLENAME:STRING} INCLUDING ALL)";
	public static final String DUMMY_QUERY = "CREATE TABLE STRING_TEMPTABLENAME (LIKE STRING_TABLENAME INCLUDING ALL)";


	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String TEMPTABLENAME = "TEMPTABLENAME";
		public static final String TEMPTABLENAME_TYPE = "STRING";
	}

}
