/*
 * Holds the PostgreSQL bulk load of a comma-separated CSV file at FILEPATH into the table named by
 * TABNAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLLOADDATAQUERY_PGSQL
{
	public static final String QUERY_NAME="ZDBSRLLoadDataQuery_pgsql";
	/**
	 * COPY reads FILEPATH on the database server, not on the client, and with no HEADER option the
	 * first line loads as data.
	 */
	public static final String TEMPLATE_QUERY="COPY ${TABNAME:STRING} FROM  '${FILEPATH:STRING}' WITH  DELIMITER ','  CSV QUOTE '\\\"'";
	public static final String DUMMY_QUERY="COPY STRING_TABNAME FROM  'STRING_FILEPATH' WITH  DELIMITER ','  CSV QUOTE '\\\"'";

	public static class ARGS
	{
		public static final String FILEPATH = "FILEPATH";
		public static final String FILEPATH_TYPE = "STRING";
		public static final String TABNAME = "TABNAME";
		public static final String TABNAME_TYPE = "STRING";
	}
}
