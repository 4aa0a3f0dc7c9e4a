/*
 * Sets SUBSCRIPTION and NEXT_BILLING_DATE together on one user's ZDBUserPlan row. It combines the
 * pay-period and billing-date updates so that both columns change in a single statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERPLANSUBSCRIPTION {
	public static final String QUERY_NAME = "ZDBUpdateUserPlanSubscription";
	/**
	 * Both values are QUOTED_STRING and so bring their own quotes. ZUID alone selects the row, and
	 * a ZUID with no plan row changes nothing.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET SUBSCRIPTION = ${SUBSCRIPTION:QUOTED_STRING}, "
			+ "NEXT_BILLING_DATE = ${NEXTBILLDATE:QUOTED_STRING}  WHERE USER_ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET SUBSCRIPTION = '''QUOTED_STRING_SUBSCRIPTION''', "
			+ "NEXT_BILLING_DATE = '''QUOTED_STRING_NEXTBILLDATE'''  WHERE USER_ZUID = 1";

	public static class ARGS {
		public static final String NEXTBILLDATE = "NEXTBILLDATE";
		public static final String NEXTBILLDATE_TYPE = "QUOTED_STRING";
		public static final String SUBSCRIPTION = "SUBSCRIPTION";
		public static final String SUBSCRIPTION_TYPE = "QUOTED_STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
