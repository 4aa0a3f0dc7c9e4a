/*
 * Holds a named select that counts, for one column of one table, all rows, non-null values and
 * distinct non-null values, with result indexes 0 to 2 in that order.
 */
package com.zoho.reports.sql.constants;

public class ISCOUNTCHECK {
	public static final String QUERY_NAME = "isCountCheck";
	/**
	 * For column values a, a, NULL it returns 3, 2, 1. Both names are spliced in unquoted, as
	 * identifiers.
	 */
	public static final String TEMPLATE_QUERY = "select COUNT(1),COUNT(${COLNAME:STRING}),COUNT(DISTINCT(${COLNAME:STRING})) from  ${TABLENAME:STRING}";
	public static final String DUMMY_QUERY = "select COUNT(1),COUNT(STRING_COLNAME),COUNT(DISTINCT(STRING_COLNAME)) from  STRING_TABLENAME";
	
	
	public static class ARGS {
			public static final String TABLENAME = "TABLENAME";
			public static final String TABLENAME_TYPE = "STRING";
			public static final String COLNAME = "COLNAME";
			public static final String COLNAME_TYPE = "STRING";
	
	}
	
	
	public static final int COUNT_1  = 0;
	public static final String COUNT_1_KEY  = "COUNT_1";
	public static final int COUNT_STRING_COLNAME  = 1;
	public static final String COUNT_STRING_COLNAME_KEY  = "COUNT_STRING_COLNAME";
	public static final int COUNT_DISTINCT_STRING_COLNAME  = 2;
	public static final String COUNT_DISTINCT_STRING_COLNAME_KEY  = "COUNT_DISTINCT_STRING_COLNAME";
}
