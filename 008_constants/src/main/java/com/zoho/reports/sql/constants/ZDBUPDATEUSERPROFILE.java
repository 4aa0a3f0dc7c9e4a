/*
 * Sets a user's PROFILEID, SUBSCRIPTION and NEXT_BILLING_DATE in one UPDATE on ZDBUserPlan,
 * matched by ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERPROFILE {
	public static final String QUERY_NAME = "ZDBUpdateUserProfile";
	/**
	 * PROFILEID is a STRING, so the template wraps it in single quotes itself. The two
	 * QUOTED_STRING values are placed bare and bring their own quotes. Passing a PROFILEID that is
	 * already quoted would leave two sets of quotes around it.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET PROFILEID = '${PROFILEID:STRING}',"
			+ " SUBSCRIPTION = ${SUBSCRIPTION:QUOTED_STRING}, NEXT_BILLING_DATE = ${NEXTBILLDATE:QUOTED_STRING}"
			+ " WHERE USER_ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET PROFILEID = 'STRING_PROFILEID',"
			+ " SUBSCRIPTION = '''QUOTED_STRING_SUBSCRIPTION''', "
			+ "NEXT_BILLING_DATE = '''QUOTED_STRING_NEXTBILLDATE''' WHERE USER_ZUID = 1";

	public static class ARGS {
		public static final String NEXTBILLDATE = "NEXTBILLDATE";
		public static final String NEXTBILLDATE_TYPE = "QUOTED_STRING";
		public static final String SUBSCRIPTION = "SUBSCRIPTION";
		public static final String SUBSCRIPTION_TYPE = "QUOTED_STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String PROFILEID = "PROFILEID";
		public static final String PROFILEID_TYPE = "STRING";
	}
}
