/*
 * Names a statement that uses PostgreSQL's parenthesised LIKE clause to create a table with the
 * column definitions of another.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCREATETABLEQUERYSIMILARTOANOTHERTABLEWITHOUTCONS_PGSQL
{
	public static final String QUERY_NAME = "ZDBGetCreateTableQuerySimilarToAnotherTableWithoutCons_pgsql";
	/**
	 * Without INCLUDING options, PostgreSQL copies column names, types and NOT NULL constraints
	 * only. Defaults, indexes and other constraints are left out, unlike the INCLUDING ALL
	 * variant.
	 */
	public static final String TEMPLATE_QUERY = "CREATE TABLE ${TEMPTABLENAME:STRING} (LIKE ${TABLENAME:STRING})";
	public static final String DUMMY_QUERY = "CREATE TABLE STRING_TEMPTABLENAME (LIKE STRING_TABLENAME)";


	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String TEMPTABLENAME = "TEMPTABLENAME";
		public static final String TEMPTABLENAME_TYPE = "STRING";
	}

}
