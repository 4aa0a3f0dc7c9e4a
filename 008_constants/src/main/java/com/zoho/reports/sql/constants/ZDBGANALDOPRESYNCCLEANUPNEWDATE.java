/*
 * Works like ZDBGANALDOPRESYNCCLEANUP, except that TIME is a string placed inside single quotes.
 * The >= comparison is therefore made against a quoted literal rather than a number.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALDOPRESYNCCLEANUPNEWDATE
{
	public static final String QUERY_NAME = "ZDBGAnalDoPreSyncCleanupNewDate";
	/**
	 * Since TIME sits inside quotes, it is handled as STRING, and the comparison follows however
	 * the database compares the column's type with a string literal.
	 */
	public static final String TEMPLATE_QUERY = "delete from ${TABLENAME:STRING} where ${COLUMNNAME:STRING} >= '${TIME:STRING}'";
	public static final String DUMMY_QUERY = "delete from STRING_TABLENAME where STRING_COLUMNNAME >= 'STRING_TIME'";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "STRING";
	}
}
