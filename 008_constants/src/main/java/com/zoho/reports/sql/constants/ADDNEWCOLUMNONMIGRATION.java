/*
 * Defines a schema change that adds one column, with a default of -1, to a table named at run
 * time.
 */
package com.zoho.reports.sql.constants;

public class ADDNEWCOLUMNONMIGRATION
{
	public static final String QUERY_NAME = "ADDNEWCOLUMNONMIGRATION";
	/**
	 * TABLENAME, COLUMNNAME and DATATYPE are STRING tokens placed without quotes, so they become
	 * identifiers and a type name in the statement. Every existing row gets -1 in the new column.
	 */
	public static final String TEMPLATE_QUERY = "ALTER TABLE ${TABLENAME:STRING} ADD COLUMN ${COLUMNNAME:STRING} ${DATATYPE:STRING} default -1;";
	public static final String DUMMY_QUERY = "ALTER TABLE STRING_TABLENAME ADD COLUMN STRING_COLUMNNAME STRING_DATATYPE default -1;";
	public static class ARGS
	{
		
		public static final String DATATYPE = "DATATYPE";
		public static final String DATATYPE_TYPE = "STRING";
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";
		
	}
}
