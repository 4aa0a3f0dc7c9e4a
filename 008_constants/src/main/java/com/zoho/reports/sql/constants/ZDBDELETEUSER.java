/*
 * Deletes ZDBUserList entries matched by EMAILID and ZAID, limited to rows whose USER_ZUID is -10.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEUSER {

	public static final String QUERY_NAME = "ZDBDeleteUser";
	/**
	 * The template wraps both STRING placeholders in single quotes itself, so callers pass bare
	 * values. The USER_ZUID=-10 test is fixed and takes no argument.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBUserList where USER_ZUID=-10 and EMAILID='${EMAILID:STRING}' AND ZAID='${ZAID:STRING}'";
	public static final String DUMMY_QUERY = "delete from ZDBUserList where USER_ZUID=-10 and EMAILID='STRING_EMAILID' AND ZAID='STRING_ZAID'";

	public static class ARGS {
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
	}

}
