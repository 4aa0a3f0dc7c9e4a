/*
 * Holds a named select that finds at most one value of COLNAME occurring more than once in
 * TABLENAME. An empty result means the column has no repeated non-null value.
 */
package com.zoho.reports.sql.constants;

public class ISUSERTABLECOLUMNUNIQUE {
	public static final String QUERY_NAME = "isUserTableColumnUnique";
	/**
	 * For values x, y, x it returns x. count(COLNAME) skips NULLs, so NULL is never returned.
	 */
	public static final String TEMPLATE_QUERY = "select ${COLNAME:STRING}"
			+ " from  ${TABLENAME:STRING}"
			+ " group by"
			+ " ${COLNAME:STRING}"
			+ " having count(${COLNAME:STRING}) > 1 limit 1";
	public static final String DUMMY_QUERY = "select STRING_COLNAME"
			+ " from  STRING_TABLENAME"
			+ " group by"
			+ " STRING_COLNAME"
			+ " having count(STRING_COLNAME) > 1 limit 1";
	
	
	public static class ARGS {
			public static final String TABLENAME = "TABLENAME";
			public static final String TABLENAME_TYPE = "STRING";
			public static final String COLNAME = "COLNAME";
			public static final String COLNAME_TYPE = "STRING";
	
	}
	
	
	public static final int STRING_COLNAME  = 0;
	public static final String STRING_COLNAME_KEY  = "STRING_COLNAME";
}
