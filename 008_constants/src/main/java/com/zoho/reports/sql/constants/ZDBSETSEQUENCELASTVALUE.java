/*
 * Holds a named SQL template that moves a sequence's current value to the largest value in one
 * column of a table, with the names of the three text arguments that fill it and a sample form of
 * the query.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETSEQUENCELASTVALUE
{

	/**
	 * The sequence name is substituted inside quotes as a string argument to setval, while the
	 * column and table names are placed bare into the subquery.
	 */
	public static final String TEMPLATE_QUERY = "SELECT setval('${SEQUENCENAME:STRING}',(SELECT MAX(${COLUMN_NAME:STRING}) FROM ${TABLENAME:STRING}))";
	public static final String DUMMY_QUERY = "SELECT setval('STRING_SEQUENCENAME',(SELECT MAX(STRING_COLUMN_NAME) FROM STRING_TABLENAME))";
	public static final String QUERY_NAME = "ZDBSetSequenceLastValue";

	/**
	 * The int and its key string both spell out the statement's shape.
	 */
	public static final int setval_STRING_SEQUENCENAME_SELECT_MAX_STRING_COLUMN_NAME_FROM_STRING_TABLENAME = 0;
	public static final String setval_STRING_SEQUENCENAME_SELECT_MAX_STRING_COLUMN_NAME_FROM_STRING_TABLENAME_KEY = "setval_STRING_SEQUENCENAME_SELECT_MAX_STRING_COLUMN_NAME_FROM_STRING_TABLENAME";

	public static class ARGS
	{
		public static final String SEQUENCENAME = "SEQUENCENAME";
		public static final String SEQUENCENAME_TYPE = "STRING";
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLUMN_NAME = "COLUMN_NAME";
		public static final String COLUMN_NAME_TYPE = "STRING";
	}
}
