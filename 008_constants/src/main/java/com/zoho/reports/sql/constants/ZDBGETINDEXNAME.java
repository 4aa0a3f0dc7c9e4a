/*
 * Holds a MySQL-style SHOW INDEX statement that lists the indexes on a table whose first column
 * (Seq_in_index = 1) is the named column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINDEXNAME {

	public static final String QUERY_NAME = "ZDBGetIndexName";

	/**
	 * TABLENAME is not quoted, so it is inserted as a table identifier, while COLUMNNAME is
	 * compared as quoted text.
	 */
	public static final String TEMPLATE_QUERY = "show index from ${TABLENAME:STRING} where column_name = '${COLUMNNAME:STRING}' and Seq_in_index = 1";

	public static final String DUMMY_QUERY = "show index from STRING_TABLENAME where column_name = 'STRING_COLUMNNAME' and Seq_in_index = 1";

	public static class ARGS {

		public static final String COLUMNNAME_TYPE = "STRING";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String TABLENAME = "TABLENAME";

	}


}
