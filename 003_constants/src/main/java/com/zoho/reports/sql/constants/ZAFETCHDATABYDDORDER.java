/*
 * Holds a named SQL query whose selected columns, table, filter column and ID list are all filled
 * in from ARGS, so one template can serve any table.
 */
package com.zoho.reports.sql.constants;

public class ZAFETCHDATABYDDORDER 
{
	public static final String QUERY_NAME = "ZAFetchDataBYDDOrder";
	public static final String TEMPLATE_QUERY = "select ${COLUMNS:STRING} from ${TABLENAME:STRING} "
			+ " where ${COLUMNNAME:STRING} in (${IDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select STRING_COLUMNS from STRING_TABLENAME "
			+ " where STRING_COLUMNNAME in (1,2,3)";


	/**
	 * Only position 0 is defined because the whole select list is the single ${COLUMNS}
	 * placeholder, which DUMMY_QUERY shows as STRING_COLUMNS.
	 */
	public static final int STRING_COLUMNS = 0;

	public static final String STRING_COLUMNS_KEY = "STRING_COLUMNS";


	public static class ARGS 
	{
		public static final String TABLENAME = "TABLENAME";

		public static final String TABLENAME_TYPE = "STRING";

		public static final String COLUMNNAME = "COLUMNNAME";

		public static final String COLUMNNAME_TYPE = "STRING";

		public static final String IDS = "IDS";

		public static final String IDS_TYPE = "NUMBER_ARRAY";

		public static final String COLUMNS = "COLUMNS";

		public static final String COLUMNS_TYPE = "STRING";
	}
}
