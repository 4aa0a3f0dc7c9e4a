/*
 * Holds a named statement that deletes every row of a table whose name is passed in the
 * FORMATTED_STRING argument TABLENAME.
 */
package com.zoho.reports.sql.constants;

public class GEODBDELETEQUERY {
		public static final String QUERY_NAME = "geodbDeletequery";
	public static final String TEMPLATE_QUERY = "DELETE FROM ${TABLENAME:FORMATTED_STRING};";
	public static final String DUMMY_QUERY = "DELETE FROM FORMATTED_STRING_TABLENAME;";
	public static class ARGS {
		 public static final String TABLENAME = "TABLENAME";
		 public static final String TABLENAME_TYPE = "FORMATTED_STRING";
	}
}
