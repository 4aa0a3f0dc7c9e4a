package com.zoho.reports.sql.constants;

/**
 * Writes the result of a converted select query to a file, in the default format that
 * ZDBGetLoadDataQuery_Old reads back.
 */
public class ZDBGETAPPENDEDINTOOUTFILEFORSELECTQUERY
{
	public static final String QUERY_NAME = "ZDBGetAppendedIntoOutFileForSelectQuery";
	public static final String TEMPLATE_QUERY = "${CONVSELQUERY:FORMATTED_STRING} into outfile '${FILENAME:STRING}' character set utf8mb4";
	public static final String DUMMY_QUERY = "FORMATTED_STRING_CONVSELQUERY into outfile 'STRING_FILENAME' character set utf8mb4";

	public static class ARGS
	{
		public static final String CONVSELQUERY = "CONVSELQUERY";
		public static final String CONVSELQUERY_TYPE = "FORMATTED_STRING";
		public static final String FILENAME = "FILENAME";
		public static final String FILENAME_TYPE = "STRING";
	}
}
