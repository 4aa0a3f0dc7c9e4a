/*
 * Sets NEXT_BILLING_DATE on the ZDBUserPlan row of the user chosen by ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERPLANNEXTBILLINGDATE {
	public static final String QUERY_NAME = "ZDBUpdateUserPlanNextBillingDate";
	/**
	 * NEXTBILLDATE is a QUOTED_STRING and the template puts no quotes around it, so the bound
	 * value carries its own. DUMMY_QUERY shows this as '''QUOTED_STRING_NEXTBILLDATE'''.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET NEXT_BILLING_DATE = ${NEXTBILLDATE:QUOTED_STRING} WHERE USER_ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET NEXT_BILLING_DATE = '''QUOTED_STRING_NEXTBILLDATE''' WHERE USER_ZUID = 1";

	public static class ARGS {
		public static final String NEXTBILLDATE = "NEXTBILLDATE";
		public static final String NEXTBILLDATE_TYPE = "QUOTED_STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
