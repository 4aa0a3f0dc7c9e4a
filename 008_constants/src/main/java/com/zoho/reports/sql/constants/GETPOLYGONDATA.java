/*
 * Builds a paged read of a caller-chosen column list from a caller-named table with no filter. It
 * has the same arguments as the variant form except VARIANT.
 */
package com.zoho.reports.sql.constants;

public class GETPOLYGONDATA {
  
	public static final String QUERY_NAME = "getPolygondata";
	/**
	 * For example, LENGTH 50 and START 0 return at most the first 50 rows; START 50 then skips
	 * those 50 and returns the next batch.
	 */
	public static final String TEMPLATE_QUERY = "select ${COLNAMES:FORMATTED_STRING}  from ${TABLENAME:STRING} limit ${LENGTH:LONG} offset ${START:LONG}";
	public static final String DUMMY_QUERY = "select FORMATTED_STRING_COLNAMES  from STRING_TABLENAME limit 1 offset 1";
	
	public static class ARGS 
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";

		public static final String LENGTH = "LENGTH";
		public static final String LENGTH_TYPE = "LONG";

		public static final String START = "START";
		public static final String START_TYPE = "LONG";

		public static final String COLNAMES = "COLNAMES";
		public static final String COLNAMES_TYPE = "FORMATTED_STRING";

	}
	
	/**
	 * The columns depend on COLNAMES, so this index just marks the first of those columns.
	 */
	public static final int FORMATTED_STRING_COLNAMES = 0;
	public static final String FORMATTED_STRING_COLNAMES_KEY = "FORMATTED_STRING_COLNAMES";
	
}
