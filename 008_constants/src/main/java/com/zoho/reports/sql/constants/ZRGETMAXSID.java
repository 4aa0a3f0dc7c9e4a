/*
 * Holds a query for the largest value of one column in one table, where both the column and the
 * table name are STRING placeholders listed in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZRGETMAXSID
{
	public static final String QUERY_NAME = "ZRGetMaxSID";
	public static final String TEMPLATE_QUERY = "select max(${SIDCOL:STRING}) from ${TABLENAME:STRING}";
	public static final String DUMMY_QUERY = "select max(STRING_SIDCOL) from STRING_TABLENAME";

	/**
	 * The key is built from the aggregate as written in DUMMY_QUERY, max(STRING_SIDCOL), and not
	 * from any real column name.
	 */
	public static final int max_STRING_SIDCOL = 0;
	public static final String max_STRING_SIDCOL_KEY = "max_STRING_SIDCOL";


	public static class ARGS 
	{
		public static final String SIDCOL = "SIDCOL";
		public static final String SIDCOL_TYPE = "STRING";

		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";


	}


}
