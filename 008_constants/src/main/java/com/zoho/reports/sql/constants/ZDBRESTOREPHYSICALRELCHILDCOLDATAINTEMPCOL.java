/*
 * Holds a named update that copies, for each row of a table, a value from its joined parent row
 * into a temporary column. The template marks typed placeholders, the dummy query shows the same
 * statement filled in, and ARGS pairs each placeholder name with its type.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESTOREPHYSICALRELCHILDCOLDATAINTEMPCOL {
	public static final String QUERY_NAME = "ZDBRestorePhysicalRelChildColDataInTempCol";
	/**
	 * The left join means that a row whose COL_NAME matches no parent __ZDBID gets NULL in the
	 * temporary column rather than keeping its old value.
	 */
	public static final String TEMPLATE_QUERY = "Update ${TABLE_NAME:STRING} as t "
			+ " left join ${PARENT_TABLE:STRING} as rfT on t.${COL_NAME:STRING} = rfT.__ZDBID set t.${TEMP_COL_NAME:STRING} = rfT.${ORIGINAL_REF_NAME:STRING}";
	public static final String DUMMY_QUERY = "Update STRING_TABLE_NAME as t "
			+ " left join STRING_PARENT_TABLE as rfT on t.STRING_COL_NAME = rfT.__ZDBID set t.STRING_TEMP_COL_NAME = rfT.STRING_ORIGINAL_REF_NAME";
	public static class ARGS {
		public static final String COL_NAME = "COL_NAME";
		public static final String COL_NAME_TYPE = "STRING";
		public static final String TABLE_NAME = "TABLE_NAME";
		public static final String TABLE_NAME_TYPE = "STRING";
		public static final String PARENT_TABLE = "PARENT_TABLE";
		public static final String PARENT_TABLE_TYPE = "STRING";
		public static final String TEMP_COL_NAME = "TEMP_COL_NAME";
		public static final String TEMP_COL_NAME_TYPE = "STRING";
		public static final String ORIGINAL_REF_NAME = "ORIGINAL_REF_NAME";
		public static final String ORIGINAL_REF_NAME_TYPE = "STRING";
	}

}
