/*
 * Holds the query counting one owner's user list entries, narrowed by an extra criteria fragment
 * appended to the WHERE clause.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERLISTCOUNT {

	public static final String QUERY_NAME = "ZDBGetUserListCount";

	/**
	 * The CRITERIA placeholder follows the owner filter with no joining keyword, so the fragment
	 * must begin with its own AND; the dummy form shows this with "and 1=1".
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(*) FROM ZDBUserList WHERE OWNER_ZUID = ${OWNER_ZUID:LONG} ${CRITERIA:FORMATTED_STRING_CRITERIA}";
	public static final String DUMMY_QUERY = "SELECT COUNT(*) FROM ZDBUserList WHERE OWNER_ZUID = 1 and 1=1";
 
	public static final int COUNT = 0;
	public static final String COUNT_KEY = "COUNT";


	public static class ARGS{

	public static final String CRITERIA = "CRITERIA";
	public static final String CRITERIA_TYPE = "STRING";

	public static final String OWNER_ZUID = "OWNER_ZUID";
	public static final String OWNER_ZUID_TYPE = "LONG";

	}

}
