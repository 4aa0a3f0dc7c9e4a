/*
 * Holds the SQL text, result column position and argument names for counting ZDBUserList rows that
 * share an owner, leaving out the row where the user is that owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERLISTCOUNTEXCLUDINGADMIN
{
	public static final String QUERY_NAME = "ZDBGetUserListCountExcludingAdmin";
	/**
	 * OWNER_ZUID appears twice, so one argument fills both the owner match and the exclusion.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(ID) FROM ZDBUserList WHERE OWNER_ZUID = ${OWNER_ZUID:LONG} and USER_ZUID != ${OWNER_ZUID:LONG} ${CRITERIA:FORMATTED_STRING_CRITERIA}";
	public static final String DUMMY_QUERY = "SELECT COUNT(ID) FROM ZDBUserList WHERE OWNER_ZUID = 1 and USER_ZUID != 1 and 1=1";
	
	//index of each column in the result
	public static final int COUNT_ID = 0;
	
	//Column IDs
	public static final String COUNT_ID_KEY = "COUNT_ID";
	
	public static class ARGS
	{
		public static final String CRITERIA_TYPE = "STRING";
		public static final String OWNER_ZUID_TYPE = "LONG";

		public static final String CRITERIA = "CRITERIA";
		public static final String OWNER_ZUID = "OWNER_ZUID";
	}
}
