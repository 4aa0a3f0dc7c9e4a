/*
 * Names the query that reads the SUBTYPE of one ZDBColumn row by its ID, supplied through the
 * COL_ID placeholder as a LONG; DUMMY_QUERY fills it with 1, and position 0 reads SUBTYPE.
 */
package com.zoho.reports.sql.constants;

/**get subtype for a column*/
public class ZRGETPARENTSUBTYPE{
	public static final String QUERY_NAME = "ZRGetParentSubtype";

	public static final String TEMPLATE_QUERY = "select SUBTYPE from ZDBColumn where ID=${COL_ID:LONG}";

	public static final String DUMMY_QUERY = "select SUBTYPE from ZDBColumn where ID=1";

	 public static final int SUBTYPE = 0;
	 public static final String SUBTYPE_KEY = "SUBTYPE";

	 public static class ARGS
	 {
		 public static final String COL_ID = "COL_ID";
		 public static final String COL_ID_TYPE = "LONG";
	 }
}
