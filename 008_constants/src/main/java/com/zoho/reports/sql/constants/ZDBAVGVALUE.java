/*
 * Holds a two-level aggregate template. The inner query applies OPERATION to COLUMNNAME for each
 * GRPBYCOLNAME group, and the outer query averages those per-group results into one value read at
 * index 0.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAvgValue
 */


public class ZDBAVGVALUE
{
	public static final String QUERY_NAME = "ZDBAvgValue";
		
	/**
	 * For example, OPERATION count over groups of sizes 2, 4 and 6 gives an average of 4. The
	 * derived table carries the alias counter so the outer select can read from it. With no rows,
	 * avg returns NULL.
	 */
	public static final String TEMPLATE_QUERY = "select avg(col) from (select ${OPERATION:FORMATTED_STRING}(${COLUMNNAME:FORMATTED_STRING}) col from ${TABLENAME:IDENTIFIER} group by ${GRPBYCOLNAME:FORMATTED_STRING})as counter";

	public static final String DUMMY_QUERY = "select avg(col) from (select FORMATTED_STRING_OPERATION(FORMATTED_STRING_COLUMNNAME) col from T_1 group by FORMATTED_STRING_GRPBYCOLNAME)as counter";

	public static final int avg_col = 0;

	public static final String avg_col_KEY = "avg_col";

	public static class ARGS{
				

		public static final String TABLENAME = "TABLENAME";

		/**
		 * TABLENAME is typed IDENTIFIER and the others FORMATTED_STRING. DUMMY_QUERY shows them
		 * written as T_1 and as FORMATTED_STRING_ plus the name.
		 */
		public static final String TABLENAME_TYPE = "IDENTIFIER";

		public static final String OPERATION = "OPERATION";

		public static final String OPERATION_TYPE = "FORMATTED_STRING";

		public static final String GRPBYCOLNAME = "GRPBYCOLNAME";

		public static final String GRPBYCOLNAME_TYPE = "FORMATTED_STRING";

		public static final String COLUMNNAME = "COLUMNNAME";

		public static final String COLUMNNAME_TYPE = "FORMATTED_STRING";

		
	}
}
