/*
 * Deletes an owner's ZDBUserList entries for one email. Rows are matched by OWNER_ZUID and EMAILID
 * and limited to USER_ZUID -10; only EMAILID is quoted in the template.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEUSERONEMAIL {

	public static final String QUERY_NAME = "ZDBDeleteUserOnEmail";
	public static final String TEMPLATE_QUERY = "DELETE FROM ZDBUserList WHERE OWNER_ZUID=${OWNER_ZUID:LONG} AND EMAILID='${EMAILID:STRING}' AND USER_ZUID=-10";
	public static final String DUMMY_QUERY = "DELETE FROM ZDBUserList WHERE OWNER_ZUID=1 AND EMAILID='STRING_EMAILID' AND USER_ZUID=-10";

	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
	}

}
