/*
 * Holds a named CREATE INDEX statement whose index name, table and column all come from
 * FORMATTED_STRING arguments, so the whole statement is built from text.
 */
package com.zoho.reports.sql.constants;

public class GEODBLOADQUERYIDX {
		public static final String QUERY_NAME = "geodbloadqueryIdx";
	/**
	 * COLNAME goes between the parentheses as given, so a comma-separated list there produces an
	 * index over several columns.
	 */
	public static final String TEMPLATE_QUERY = "CREATE INDEX ${IDXNAME:FORMATTED_STRING} on ${TABLENAME:FORMATTED_STRING} (${COLNAME:FORMATTED_STRING})";
	public static final String DUMMY_QUERY = "CREATE INDEX FORMATTED_STRING_IDXNAME on FORMATTED_STRING_TABLENAME (FORMATTED_STRING_COLNAME)";
	public static class ARGS {
		 public static final String IDXNAME = "IDXNAME";
		 public static final String IDXNAME_TYPE = "FORMATTED_STRING";
		 public static final String TABLENAME = "TABLENAME";
		 public static final String TABLENAME_TYPE = "FORMATTED_STRING";
		 public static final String COLNAME = "COLNAME";
		 public static final String COLNAME_TYPE = "FORMATTED_STRING";
	}
}
