/*
 * Holds an INSERT ... SELECT template that copies rows from one table into another. All four ARGS
 * are STRING and fill table names and column lists.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAppendDataInsertQuery
 */


public class ZDBAPPENDDATAINSERTQUERY
{
	public static final String QUERY_NAME = "ZDBAppendDataInsertQuery";
		
	/**
	 * COLUMNLIST and COLUMNLISTWITHCONS need the same number of entries in matching order, since
	 * the select list feeds the insert columns by position. For example, (A,B) with SELECT A, 0
	 * puts the constant 0 into B.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ${TOTABLENAME:STRING} (${COLUMNLIST:STRING}) SELECT ${COLUMNLISTWITHCONS:STRING} FROM ${FROMTABLENAME:STRING}";

	public static final String DUMMY_QUERY = "INSERT INTO STRING_TOTABLENAME (STRING_COLUMNLIST) SELECT STRING_COLUMNLISTWITHCONS FROM STRING_FROMTABLENAME";

	public static class ARGS{
				

		public static final String COLUMNLIST = "COLUMNLIST";

		public static final String COLUMNLIST_TYPE = "STRING";

		public static final String COLUMNLISTWITHCONS = "COLUMNLISTWITHCONS";

		public static final String COLUMNLISTWITHCONS_TYPE = "STRING";

		public static final String FROMTABLENAME = "FROMTABLENAME";

		public static final String FROMTABLENAME_TYPE = "STRING";

		public static final String TOTABLENAME = "TOTABLENAME";

		public static final String TOTABLENAME_TYPE = "STRING";

		
	}
}
