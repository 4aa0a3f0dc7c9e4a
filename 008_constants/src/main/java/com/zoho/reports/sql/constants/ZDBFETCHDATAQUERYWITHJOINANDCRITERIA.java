/*
 * Extends the join template with one more condition. It returns rows of one table, joined by a
 * caller-supplied clause, whose named column is in an ID list and which also satisfy a criteria
 * expression.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHDATAQUERYWITHJOINANDCRITERIA{
	
	public static final String QUERY_NAME = "ZDBFetchDataQueryWithJoinAndCriteria";
	/**
	 * CRITERIA is tagged FORMATTED_STRING_CRITERIA here and is ANDed after the ID filter, so it
	 * has to be a complete boolean expression.
	 */
	public static final String TEMPLATE_QUERY = "select ${TABLENAME:STRING}.* from ${TABLENAME:STRING}  ${JOIN:STRING} where ${COLUMNNAME:STRING} in (${IDS:NUMBER_ARRAY}) and ${CRITERIA:FORMATTED_STRING_CRITERIA}";

	public static class ARGS
	{
		public static final String CRITERIA = "CRITERIA" ;
		public static final String CRITERIA_TYPE = "STRING" ;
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
	 * The sample fills the criteria with 1=1.
	 */
	public static final String DUMMY_QUERY = "select STRING_TABLENAME.* from STRING_TABLENAME  STRING_JOIN where STRING_COLUMNNAME in (1,2,3) and 1=1";
	public static final int STRING_TABLENAME = 0;
	public static final String STRING_TABLENAME_KEY = "STRING_TABLENAME";

}
