/*
 * Holds a named MySQL LOAD DATA LOCAL INFILE statement that bulk-loads a comma-separated client
 * file into a table, with its argument names and types.
 */
package com.zoho.reports.sql.constants;

public class GEODBLOADQUERY {
		public static final String QUERY_NAME = "geodbloadquery";
	/**
	 * Fields split on commas and may be wrapped in double quotes, and rows end at a newline. The
	 * file is read as utf8mb4, and COLNAMES lists the target columns in the order the file gives
	 * them.
	 */
	public static final String TEMPLATE_QUERY = "LOAD DATA LOCAL INFILE '${FILENAME:STRING}' INTO TABLE ${TABLENAME:FORMATTED_STRING} character set utf8mb4 FIELDS TERMINATED BY ',' OPTIONALLY ENCLOSED BY '\\\"' LINES TERMINATED BY '\\n' (${COLNAMES:FORMATTED_STRING});";
	public static final String DUMMY_QUERY = "LOAD DATA LOCAL INFILE 'STRING_FILENAME' INTO TABLE FORMATTED_STRING_TABLENAME character set utf8mb4 FIELDS TERMINATED BY ',' OPTIONALLY ENCLOSED BY '\\\"' LINES TERMINATED BY '\\n' (FORMATTED_STRING_COLNAMES);";
	public static class ARGS {
		 public static final String TABLENAME = "TABLENAME";
		 public static final String TABLENAME_TYPE = "FORMATTED_STRING";
		 public static final String FILENAME = "FILENAME";
		 public static final String FILENAME_TYPE = "STRING";
		 public static final String COLNAMES = "COLNAMES";
		 public static final String COLNAMES_TYPE = "FORMATTED_STRING";
	}
}
