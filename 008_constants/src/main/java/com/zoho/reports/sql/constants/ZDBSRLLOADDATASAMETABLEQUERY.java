/*
 * Holds a MySQL bulk load with the same CSV layout as the plain load, for a table that may already
 * hold matching rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLLOADDATASAMETABLEQUERY
{
	public static final String QUERY_NAME="ZDBSRLLoadDataSameTableQuery";
	/**
	 * REPLACE deletes any existing row whose primary or unique key matches an incoming line and
	 * then inserts the new one.
	 */
	public static final String TEMPLATE_QUERY="LOAD DATA LOCAL INFILE '${FILEPATH:STRING}' REPLACE INTO TABLE  ${TABNAME:STRING}  character set utf8mb4 FIELDS TERMINATED BY ','  ENCLOSED BY '\\\"' LINES TERMINATED BY '\\r\\n' IGNORE 0 LINES";
	public static final String DUMMY_QUERY="LOAD DATA LOCAL INFILE 'STRING_FILEPATH' REPLACE INTO TABLE  STRING_TABNAME  character set utf8mb4 FIELDS TERMINATED BY ','  ENCLOSED BY '\\\"' LINES TERMINATED BY '\\r\\n' IGNORE 0 LINES";

	public static class ARGS
	{
		public static final String FILEPATH = "FILEPATH";
		public static final String FILEPATH_TYPE = "STRING";
		public static final String TABNAME = "TABNAME";
		public static final String TABNAME_TYPE = "STRING";
	}
}
