/*
 * Names a statement that creates a new table shaped like an existing one with CREATE TABLE ...
 * LIKE; both table names are STRING arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCREATETABLEQUERYSIMILARTOANOTHERTABLE
{
	public static final String QUERY_NAME = "ZDBGetCreateTableQuerySimilarToAnotherTable";
	/**
	 * The statement returns no result set, so no column index or key constants follow. Only the
	 * structure is copied; the new table starts with no rows.
	 */
	public static final String TEMPLATE_QUERY = "CREATE TABLE ${TEMPTABLENAME:STRING} LIKE ${TABLENAME:STRING}";
	public static final String DUMMY_QUERY = "CREATE TABLE STRING_TEMPTABLENAME LIKE STRING_TABLENAME";


	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String TEMPTABLENAME = "TEMPTABLENAME";
		public static final String TEMPTABLENAME_TYPE = "STRING";
	}

}
