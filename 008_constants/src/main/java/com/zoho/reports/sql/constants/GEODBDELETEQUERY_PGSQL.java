/*
 * PostgreSQL form of the geo table delete, which removes all rows from the table named by
 * TABLENAME, typed here as STRING rather than FORMATTED_STRING.
 */
package com.zoho.reports.sql.constants;

public class GEODBDELETEQUERY_PGSQL {
		public static final String QUERY_NAME = "geodbDeletequery_pgsql";
	public static final String TEMPLATE_QUERY = "DELETE FROM ${TABLENAME:STRING};";
	public static final String DUMMY_QUERY = "DELETE FROM STRING_TABLENAME;";
	public static class ARGS {
		 public static final String TABLENAME = "TABLENAME";
		 public static final String TABLENAME_TYPE = "STRING";
	}
}
