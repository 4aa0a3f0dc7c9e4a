/*
 * Keeps a PostgreSQL COPY statement template that loads a file into a table's listed columns, with
 * the names and types of its three arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLOADDATAQUERY_OLD_PGSQL
{
	public static final String QUERY_NAME = "ZDBGetLoadDataQuery_Old_pgsql";
	public static final String TEMPLATE_QUERY = "COPY  ${TABLENAME:IDENTIFIER} (${COLLIST:STRING}) FROM '${FILENAME:STRING}'";
	public static final String DUMMY_QUERY = "COPY  T_1 (STRING_COLLIST) FROM 'STRING_FILENAME'";


	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String COLLIST = "COLLIST";
		/**
		 * COLLIST is one STRING set inside the parentheses, so it holds the whole column list.
		 */
		public static final String COLLIST_TYPE = "STRING";
		public static final String FILENAME = "FILENAME";
		public static final String FILENAME_TYPE = "STRING";
	}

}
