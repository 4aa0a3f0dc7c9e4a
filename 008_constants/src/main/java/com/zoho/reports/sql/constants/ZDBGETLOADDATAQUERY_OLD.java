/*
 * Keeps a LOAD DATA INFILE statement template, without LOCAL, that loads a file into a table as
 * utf8mb4, with its two argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLOADDATAQUERY_OLD
{
	public static final String QUERY_NAME = "ZDBGetLoadDataQuery_Old";
	public static final String TEMPLATE_QUERY = "LOAD DATA INFILE '${FILENAME:STRING}' INTO TABLE ${TABLENAME:IDENTIFIER} character set utf8mb4";
	public static final String DUMMY_QUERY = "LOAD DATA INFILE 'STRING_FILENAME' INTO TABLE T_1 character set utf8mb4";


	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		/**
		 * Typed IDENTIFIER, which the DUMMY_QUERY renders as T_1.
		 */
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String FILENAME = "FILENAME";
		public static final String FILENAME_TYPE = "STRING";
	}

}
