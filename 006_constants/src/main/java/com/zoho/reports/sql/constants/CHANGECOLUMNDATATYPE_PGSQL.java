/*
 * Holds a named ALTER TABLE statement that changes one column's type, with the table, the column
 * and the new type each given as a STRING marker.
 */
package com.zoho.reports.sql.constants;

public class CHANGECOLUMNDATATYPE_PGSQL
{
	public static final String QUERY_NAME = "ChangeColumnDataType_pgsql";

	public static final String DUMMY_QUERY = "ALTER TABLE STRING_TABLENAME ALTER COLUMN STRING_COLUMNNAME TYPE STRING_DATATYPE";

	/**
	 * All three markers are unquoted, so each value enters as a raw name; for example TABLENAME=t,
	 * COLUMNNAME=c, DATATYPE=bigint gives ALTER TABLE t ALTER COLUMN c TYPE bigint.
	 */
	public static final String TEMPLATE_QUERY = "ALTER TABLE ${TABLENAME:STRING} ALTER COLUMN ${COLUMNNAME:STRING} TYPE ${DATATYPE:STRING}";
 

	public static class ARGS 
	{
		public static final String DATATYPE="DATATYPE";
		public static final String DATATYPE_TYPE="STRING";

		public static final String TABLENAME="TABLENAME";
		public static final String TABLENAME_TYPE="STRING";

		public static final String COLUMNNAME="COLUMNNAME";
		public static final String COLUMNNAME_TYPE="STRING";

	}
}
