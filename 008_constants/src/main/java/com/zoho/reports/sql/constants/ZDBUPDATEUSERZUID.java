/*
 * Sets USER_ZUID on ZDBUserList rows that match both EMAILID and ZAID. Both are STRING values
 * placed inside quotes the template provides. A row with the right email but another ZAID is left
 * unchanged, and when several rows match, all of them are updated.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERZUID {
	public static final String QUERY_NAME = "ZDBUpdateUserZUID";
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserList set USER_ZUID=${ZUID:LONG} where EMAILID='${EMAILID:STRING}' AND "
			+ "ZAID='${ZAID:STRING}'";
	public static final String DUMMY_QUERY = "UPDATE ZDBUserList set USER_ZUID=1 where EMAILID='STRING_EMAILID' AND ZAID='STRING_ZAID'";

	public static class ARGS {
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
	}
}
