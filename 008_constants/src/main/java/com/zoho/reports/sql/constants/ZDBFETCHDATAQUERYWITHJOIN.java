/*
 * Holds a named template that selects every column of one table, adds a caller-supplied join
 * clause, and filters a caller-named column against a numeric ID list.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHDATAQUERYWITHJOIN{
	
	public static final String QUERY_NAME = "ZDBFetchDataQueryWithJoin";
	/**
	 * TABLENAME appears twice, so one ARGS value fills both the select prefix and the FROM clause.
	 */
	public static final String TEMPLATE_QUERY = "select ${TABLENAME:STRING}.* from ${TABLENAME:STRING}  ${JOIN:STRING} where ${COLUMNNAME:STRING} in (${IDS:NUMBER_ARRAY})";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME" ;
		public static final String TABLENAME_TYPE = "STRING" ;
		public static final String COLUMNNAME = "COLUMNNAME" ;
		public static final String COLUMNNAME_TYPE = "STRING" ;
		public static final String JOIN = "JOIN" ;
		public static final String JOIN_TYPE = "STRING" ;
		public static final String IDS = "IDS" ;
		public static final String IDS_TYPE = "NUMBER_ARRAY" ;
	}

	/**
	 * In the sample, STRING placeholders become STRING_<NAME> and the ID array becomes 1,2,3.
	 */
	public static final String DUMMY_QUERY = "select STRING_TABLENAME.* from STRING_TABLENAME  STRING_JOIN where STRING_COLUMNNAME in (1,2,3)";
	public static final int STRING_TABLENAME = 0;
	public static final String STRING_TABLENAME_KEY = "STRING_TABLENAME";

}
