/*
 * Holds the named SQL that selects an expression from one table with limit 1, so at most one row
 * comes back.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOTDBEXPRTYPE {
	public static final String QUERY_NAME = "ZDBRemotDBExprType";

	/**
	 * EXPR has no type suffix, which ARGS records as NOT_DEFINED, while TABLE_NAME is typed
	 * STRING.
	 */
	public static final String TEMPLATE_QUERY = "select ${EXPR} from ${TABLE_NAME:STRING} limit 1";

	public static final String DUMMY_QUERY = "select UNVALIDATED_EXPR from STRING_TABLE_NAME limit 1";

	public static class ARGS {
		public static final String TABLE_NAME = "TABLE_NAME";
		public static final String TABLE_NAME_TYPE = "STRING";

		public static final String EXPR = "EXPR";
		public static final String EXPR_TYPE = "NOT_DEFINED";
	}

	/**
	 * Index 0 is the only result column, and UNVALIDATED_EXPR_KEY names it as DUMMY_QUERY writes
	 * it.
	 */
	public static final int UNVALIDATED_EXPR = 0;
	public static final String UNVALIDATED_EXPR_KEY = "UNVALIDATED_EXPR";
}
