/*
 * Holds a named SQL template that copies one page of rows, ordered by __zdbid, from a source table
 * into another table and appends extra selected columns. It also holds a sample statement and the
 * argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBLOADDATAFROMONETABLETOANOTHER5
{
	public static final String QUERY_NAME = "ZDBLoadDataFromOneTableToAnother5";

	/**
	 * There is no target column list, so the target table must have the source's columns first, in
	 * the same order. One more column must follow for each SELCOLUMNNAMES expression.
	 */
	public static final String TEMPLATE_QUERY = "Insert into ${TEMPTABLENAME:STRING} "
		+ "select *,${SELCOLUMNNAMES:FORMATTED_STRING}  from ${TABLENAME:STRING} "
			+ "ORDER BY __zdbid limit ${DEFAULTLIMIT:STRING} offset ${OFFSET:STRING}"; 

	public static final String DUMMY_QUERY = "Insert into STRING_TEMPTABLENAME "
		+ "select *,FORMATTED_STRING_SELCOLUMNNAMES  from STRING_TABLENAME "
			+ "ORDER BY __zdbid limit STRING_DEFAULTLIMIT offset STRING_OFFSET"; 

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";

		public static final String DEFAULTLIMIT = "DEFAULTLIMIT";
		public static final String DEFAULTLIMIT_TYPE = "STRING";

		public static final String OFFSET = "OFFSET";
		public static final String OFFSET_TYPE = "STRING";

		public static final String SELCOLUMNNAMES = "SELCOLUMNNAMES";
		public static final String SELCOLUMNNAMES_TYPE = "FORMATTED_STRING";

		public static final String TEMPTABLENAME = "TEMPTABLENAME";
		public static final String TEMPTABLENAME_TYPE = "STRING";

	}
}
