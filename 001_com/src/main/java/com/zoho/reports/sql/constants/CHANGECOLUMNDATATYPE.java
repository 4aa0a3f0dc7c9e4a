/*
 * Holds an alter-table template, its sample, and the names and types of its three arguments.
 */
package com.zoho.reports.sql.constants;

/**
 * Changes the data type of one column of a data table (MySQL form of ChangeColumnDataType_pgsql).
 */
public class CHANGECOLUMNDATATYPE
{
	public static final String QUERY_NAME = "ChangeColumnDataType";
	/**
	 * Table and column are IDENTIFIER arguments. The type is a FORMATTED_STRING inserted unquoted,
	 * so the caller supplies the whole type text.
	 */
	public static final String TEMPLATE_QUERY = "alter table ${TABLENAME:IDENTIFIER} modify ${COLUMNNAME:IDENTIFIER} ${DATATYPE:FORMATTED_STRING}";
	public static final String DUMMY_QUERY = "alter table T_1 modify T_1 FORMATTED_STRING_DATATYPE";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "IDENTIFIER";
		public static final String DATATYPE = "DATATYPE";
		public static final String DATATYPE_TYPE = "FORMATTED_STRING";
	}
}
