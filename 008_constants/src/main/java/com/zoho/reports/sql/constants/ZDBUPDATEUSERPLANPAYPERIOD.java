/*
 * Sets SUBSCRIPTION on the ZDBUserPlan row of the user given by ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERPLANPAYPERIOD {
	public static final String QUERY_NAME = "ZDBUpdateUserPlanPayPeriod";
	/**
	 * Unlike STRING placeholders, SUBSCRIPTION has no quotes in the template, because
	 * QUOTED_STRING values arrive already quoted, as the tripled quotes in DUMMY_QUERY show.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET SUBSCRIPTION = ${SUBSCRIPTION:QUOTED_STRING} WHERE USER_ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET SUBSCRIPTION = '''QUOTED_STRING_SUBSCRIPTION''' WHERE USER_ZUID = 1";

	public static class ARGS {
		public static final String SUBSCRIPTION = "SUBSCRIPTION";
		public static final String SUBSCRIPTION_TYPE = "QUOTED_STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
