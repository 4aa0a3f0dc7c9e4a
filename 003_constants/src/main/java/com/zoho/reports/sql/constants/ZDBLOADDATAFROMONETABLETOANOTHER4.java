/*
 * Holds a named SQL template that copies one page of rows from a source table into chosen columns
 * of another table. It also holds a placeholder-free sample of the same statement and the argument
 * names and types that fill it. Each ${NAME:TYPE} placeholder in the template has a matching NAME
 * and NAME_TYPE pair in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBLOADDATAFROMONETABLETOANOTHER4
{
	public static final String QUERY_NAME = "ZDBLoadDataFromOneTableToAnother4";

	/**
	 * The SELCOLUMNNAMES expressions line up by position with COLUMNNAMES. Ordering by __zdbid
	 * keeps pages stable from call to call: DEFAULTLIMIT 500 with OFFSET 1000 copies the 1001st to
	 * 1500th rows in __zdbid order.
	 */
	public static final String TEMPLATE_QUERY = "Insert into ${TEMPTABLENAME:STRING} (${COLUMNNAMES:STRING}) "
		+ "select ${SELCOLUMNNAMES:FORMATTED_STRING}  from ${TABLENAME:STRING} "
			+ "ORDER BY __zdbid limit ${DEFAULTLIMIT:STRING} offset ${OFFSET:STRING}"; 

	public static final String DUMMY_QUERY = "Insert into STRING_TEMPTABLENAME (STRING_COLUMNNAMES) "
		+ "select FORMATTED_STRING_SELCOLUMNNAMES  from STRING_TABLENAME "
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

		public static final String COLUMNNAMES = "COLUMNNAMES";
		public static final String COLUMNNAMES_TYPE = "STRING";

	}
}
