/*
 * Holds the PostgreSQL COPY ... FROM STDIN form of the tab-separated geo load. It reads CSV rows
 * with tab as the delimiter and double quote as the quote character into the TABLENAME columns
 * listed in COLNAMES.
 */
package com.zoho.reports.sql.constants;

public class GEOPOLYDBLOADQUERY_PGSQL {
		public static final String QUERY_NAME = "geopolydbloadquery_pgsql";
	public static final String TEMPLATE_QUERY = "copy ${TABLENAME:FORMATTED_STRING} (${COLNAMES:FORMATTED_STRING}) from STDIN DELIMITER '\\t' CSV QUOTE '\"' ESCAPE E'\\\\';";
	public static final String DUMMY_QUERY = "copy FORMATTED_STRING_TABLENAME (FORMATTED_STRING_COLNAMES) from STDIN DELIMITER '\\t' CSV QUOTE '\"' ESCAPE E'\\\\';";
	public static class ARGS {
		 public static final String TABLENAME = "TABLENAME";
		 public static final String TABLENAME_TYPE = "FORMATTED_STRING";
		 public static final String COLNAMES = "COLNAMES";
		 public static final String COLNAMES_TYPE = "FORMATTED_STRING";
	}
}
