/*
 * Holds a query that selects caller-named columns from a table inner-joined with a temporary
 * table, with a key for the first result column. COLUMNNAMES, TABLENAME and TEMPTABLENAME are
 * STRING markers, while CRITERIA is NOT_DEFINED.
 */
package com.zoho.reports.sql.constants;

public class GETDATATOBEDELETED
{
	public static final String QUERY_NAME = "GetDataToBeDeleted";
	/**
	 * CRITERIA directly follows the joined table's name with nothing in between, so its raw text
	 * supplies any join condition or filter the statement carries.
	 */
	public static final String TEMPLATE_QUERY = "Select ${COLUMNNAMES:STRING} from ${TABLENAME:STRING} inner join ${TEMPTABLENAME:STRING} ${CRITERIA}";
	public static final String DUMMY_QUERY = "Select STRING_COLUMNNAMES from STRING_TABLENAME inner join STRING_TEMPTABLENAME UNVALIDATED_CRITERIA";

	public static class ARGS
	{
		public static final String CRITERIA  = "CRITERIA";
		public static final String CRITERIA_TYPE = "NOT_DEFINED";
		public static final String TABLENAME  = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLUMNNAMES  = "COLUMNNAMES";
		public static final String COLUMNNAMES_TYPE = "STRING";
		public static final String TEMPTABLENAME  = "TEMPTABLENAME";
		public static final String TEMPTABLENAME_TYPE = "STRING";

	}

	/**
	 * The key repeats the text STRING_COLUMNNAMES from DUMMY_QUERY, so it stays the same whatever
	 * columns are named.
	 */
	public static final int STRING_COLUMNNAMES  = 0;
	public static final String STRING_COLUMNNAMES_KEY = "STRING_COLUMNNAMES";

}
