/*
 * Keeps a MySQL LOAD DATA LOCAL INFILE statement template that bulk-loads a file into a table as
 * utf8mb4, with the names and types of its two arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLOADDATAQUERY
{
	public static final String QUERY_NAME = "ZDBGetLoadDataQuery";
	public static final String TEMPLATE_QUERY = "LOAD DATA LOCAL INFILE '${FILENAME:STRING}'  INTO TABLE ${TABLENAME:STRING} character set utf8mb4";
	public static final String DUMMY_QUERY = "LOAD DATA LOCAL INFILE 'STRING_FILENAME'  INTO TABLE STRING_TABLENAME character set utf8mb4";


	public static class ARGS
	{
		/**
		 * TABLENAME is typed STRING here, whereas ZDBGETLOADDATAQUERY_OLD types it IDENTIFIER.
		 */
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String FILENAME = "FILENAME";
		public static final String FILENAME_TYPE = "STRING";
	}

}
