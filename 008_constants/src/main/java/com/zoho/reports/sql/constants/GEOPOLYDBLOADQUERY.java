/*
 * Holds a named MySQL LOAD DATA LOCAL INFILE statement that bulk-loads a tab-separated client file
 * into a table, with its argument names and types.
 */
package com.zoho.reports.sql.constants;

public class GEOPOLYDBLOADQUERY {
		public static final String QUERY_NAME = "geopolydbloadquery";
	/**
	 * Only the field separator differs from the comma-separated geo load: tab is used here, so
	 * values containing commas stay in one field without quoting. Double quotes may still wrap
	 * fields, and rows end at a newline.
	 */
	public static final String TEMPLATE_QUERY = "LOAD DATA LOCAL INFILE '${FILENAME:STRING}' INTO TABLE ${TABLENAME:FORMATTED_STRING} character set utf8mb4 FIELDS TERMINATED BY '\\t' OPTIONALLY ENCLOSED BY '\\\"' LINES TERMINATED BY '\\n' (${COLNAMES:FORMATTED_STRING});";
	public static final String DUMMY_QUERY = "LOAD DATA LOCAL INFILE 'STRING_FILENAME' INTO TABLE FORMATTED_STRING_TABLENAME character set utf8mb4 FIELDS TERMINATED BY '\\t' OPTIONALLY ENCLOSED BY '\\\"' LINES TERMINATED BY '\\n' (FORMATTED_STRING_COLNAMES);";
	public static class ARGS {
		 public static final String TABLENAME = "TABLENAME";
		 public static final String TABLENAME_TYPE = "FORMATTED_STRING";
		 public static final String FILENAME = "FILENAME";
		 public static final String FILENAME_TYPE = "STRING";
		 public static final String COLNAMES = "COLNAMES";
		 public static final String COLNAMES_TYPE = "FORMATTED_STRING";
	}
}
