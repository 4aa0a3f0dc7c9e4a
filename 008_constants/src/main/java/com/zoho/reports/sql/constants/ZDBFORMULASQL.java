/*
 * Holds a query template that selects a caller-supplied expression list from one table, whose name
 * is written inside double quotes. Its single result index assumes that list yields at least one
 * column.
 */
package com.zoho.reports.sql.constants;

public class ZDBFORMULASQL
{
	public static final String QUERY_NAME = "ZDBFormulaSQL";
	/**
	 * SELECT_CLAUSE carries no type tag in the template and TABLENAME is tagged STRING. The double
	 * quotes keep the table name's case and characters as given.
	 */
	public static final String TEMPLATE_QUERY = "select ${SELECT_CLAUSE} from \"${TABLENAME:STRING}\"";
	public static final String DUMMY_QUERY = "select UNVALIDATED_SELECT_CLAUSE from \"STRING_TABLENAME\"";

	/**
	 * Only index 0 is named here. Any further columns produced by the select clause have no
	 * constant.
	 */
	public static final int UNVALIDATED_SELECT_CLAUSE = 0;
	public static final String UNVALIDATED_SELECT_CLAUSE_KEY = "UNVALIDATED_SELECT_CLAUSE";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String SELECT_CLAUSE = "SELECT_CLAUSE";
		public static final String SELECT_CLAUSE_TYPE = "NOT_DEFINED";
	}
}
