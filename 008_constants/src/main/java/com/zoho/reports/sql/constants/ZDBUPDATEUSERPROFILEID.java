/*
 * Changes only PROFILEID on the ZDBUserPlan row whose USER_ZUID equals ZUID. The STRING value goes
 * between quotes the template provides, and DUMMY_QUERY uses STRING_PROFILEID and 1 as samples.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERPROFILEID {
	public static final String QUERY_NAME = "ZDBUpdateUserProfileId";
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET PROFILEID = '${PROFILEID:STRING}' WHERE USER_ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET PROFILEID = 'STRING_PROFILEID' WHERE USER_ZUID = 1";

	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String PROFILEID = "PROFILEID";
		public static final String PROFILEID_TYPE = "STRING";
	}
}
