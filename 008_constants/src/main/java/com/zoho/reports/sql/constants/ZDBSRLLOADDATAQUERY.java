/*
 * Holds a MySQL bulk load of a client-side CSV file at FILEPATH into the table named by TABNAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLLOADDATAQUERY
{
	public static final String QUERY_NAME="ZDBSRLLoadDataQuery";
	/**
	 * Lines must end in CRLF and fields split on commas, a double quote around a field is
	 * stripped, and IGNORE 0 LINES keeps the first line as data.
	 */
	public static final String TEMPLATE_QUERY="LOAD DATA LOCAL INFILE '${FILEPATH:STRING}' INTO TABLE  ${TABNAME:STRING}  character set utf8mb4 FIELDS TERMINATED BY ','  ENCLOSED BY '\\\"' LINES TERMINATED BY '\\r\\n' IGNORE 0 LINES";
	public static final String DUMMY_QUERY="LOAD DATA LOCAL INFILE 'STRING_FILEPATH' INTO TABLE  STRING_TABNAME  character set utf8mb4 FIELDS TERMINATED BY ','  ENCLOSED BY '\\\"' LINES TERMINATED BY '\\r\\n' IGNORE 0 LINES";

	public static class ARGS
	{
		public static final String FILEPATH = "FILEPATH";
		public static final String FILEPATH_TYPE = "STRING";
		public static final String TABNAME = "TABNAME";
		public static final String TABNAME_TYPE = "STRING";
	}
}
