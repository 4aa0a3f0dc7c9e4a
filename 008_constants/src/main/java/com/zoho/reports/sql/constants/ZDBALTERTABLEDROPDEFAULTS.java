/*
 * Holds a DDL template that removes the default value from one column of a table. Both ARGS are
 * STRING and fill identifier positions.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAlterTableDropDefaults
 */


public class ZDBALTERTABLEDROPDEFAULTS
{
	public static final String QUERY_NAME = "ZDBAlterTableDropDefaults";
		
	/**
	 * Neither placeholder is quoted, so both values are written into the statement as bare table
	 * and column names.
	 */
	public static final String TEMPLATE_QUERY = "ALTER TABLE ${TABLENAME:STRING} ALTER COLUMN ${COLUMN_NAME:STRING} DROP DEFAULT";

	public static final String DUMMY_QUERY = "ALTER TABLE STRING_TABLENAME ALTER COLUMN STRING_COLUMN_NAME DROP DEFAULT";

	public static class ARGS{
				

		public static final String TABLENAME = "TABLENAME";

		public static final String TABLENAME_TYPE = "STRING";

		public static final String COLUMN_NAME = "COLUMN_NAME";

		public static final String COLUMN_NAME_TYPE = "STRING";

		
	}
}
