/*
 * Names a query over the PostgreSQL pg_constraint catalog that lists every constraint name
 * beginning with the NAME argument, then one character, then c.
 */
package com.zoho.reports.sql.constants;

public class GETPGSQLCONSTRAINTNAME {
  
	public static final String QUERY_NAME = "GetPGSQLConstraintName";
	/**
	 * In LIKE, _ matches any single character and % any run, so with NAME emp both emp_c1 and
	 * empXc match.
	 */
	public static final String TEMPLATE_QUERY = "select conname from pg_constraint where conname like '${NAME:STRING}_c%'";
	public static final String DUMMY_QUERY = "select conname from pg_constraint where conname like 'STRING_NAME_c%'";
	
	public static class ARGS 
	{
		public static final String NAME = "NAME";
		public static final String NAME_TYPE = "STRING";

	}
	
	public static final int conname = 0;
	public static final String conname_KEY = "conname";
	
}
