/*
 * Holds the PostgreSQL COPY ... FROM STDIN form of the comma-separated geo load. The CSV rows are
 * sent over the connection instead of being read from a named file, so there is no FILENAME
 * argument.
 */
package com.zoho.reports.sql.constants;

public class GEODBLOADQUERY_PGSQL {
		public static final String QUERY_NAME = "geodbloadquery_pgsql";
	public static final String TEMPLATE_QUERY = "COPY ${TABLENAME:STRING} (${COLNAMES:STRING}) FROM STDIN  DELIMITER ',' CSV QUOTE '\"' ESCAPE E'\\\\';";
	public static final String DUMMY_QUERY = "COPY STRING_TABLENAME (STRING_COLNAMES) FROM STDIN  DELIMITER ',' CSV QUOTE '\"' ESCAPE E'\\\\';";
	public static class ARGS {
		 public static final String TABLENAME = "TABLENAME";
		 public static final String TABLENAME_TYPE = "STRING";
		 public static final String COLNAMES = "COLNAMES";
		 public static final String COLNAMES_TYPE = "STRING";
	}
}
