/*
 * Tells whether an owner's ZDBUserList holds any EMAILID matching a pattern, returning a one-row
 * text flag.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKIFKEYISONEOFUSERS {
	public static final String QUERY_NAME = "ZRCheckIfKeyIsOneOfUsers";
	/**
	 * count(EMAILID) skips NULL emails, yet the aggregate still returns a single row, '1' or '0'.
	 * KEY goes into LIKE, so % and _ act as wildcards.
	 */
	public static final String TEMPLATE_QUERY = "select case when count(EMAILID)>0 then '1' else '0' end"
	+ " from ZDBUserList where OWNER_ZUID=${OWNER_ZUID:LONG} and EMAILID like '${KEY:STRING}'";
	public static final String DUMMY_QUERY = "select case when count(EMAILID)>0 then '1' else '0' end"
	+ " from ZDBUserList where OWNER_ZUID=1 and EMAILID like 'STRING_KEY'";
	/**
	 * The key comes from the expression's words, with parentheses, quotes and > dropped, giving
	 * case_when_count_EMAILID_0_then_1_else_0_end.
	 */
	public static final int case_when_count_EMAILID_0_then_1_else_0_end = 0;
	public static final String case_when_count_EMAILID_0_then_1_else_0_end_KEY = "case_when_count_EMAILID_0_then_1_else_0_end";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";

		public static final String KEY = "KEY";
		public static final String KEY_TYPE = "STRING";

	}
}
