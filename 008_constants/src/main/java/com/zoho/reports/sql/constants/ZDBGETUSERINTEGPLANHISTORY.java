/*
 * Holds the query listing one user's purchase history rows for a single plan, ordered by
 * PURCHASE_DATE, with the purchase date returned as a MySQL-style datetime.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERINTEGPLANHISTORY {

	public static final String QUERY_NAME = "ZDBGetUserIntegPlanHistory";

	/**
	 * PURCHASE_DATE is in milliseconds and from_unixtime expects seconds, hence the division.
	 * Ordering uses the raw stored value, so rows come oldest first.
	 */
	public static final String TEMPLATE_QUERY = "SELECT PLANID, PROFILEID, from_unixtime(PURCHASE_DATE/1000), IS_PURCHASE, IS_TRIAL, DESCRIPTION FROM ZDBUserPurchaseHistory WHERE USER_ZUID=${ZUID:LONG} and PLANID=${INTEG_PLAN:LONG} order by PURCHASE_DATE";
	public static final String DUMMY_QUERY = "SELECT PLANID, PROFILEID, from_unixtime(PURCHASE_DATE/1000), IS_PURCHASE, IS_TRIAL, DESCRIPTION FROM ZDBUserPurchaseHistory WHERE USER_ZUID=1 and PLANID=1 order by PURCHASE_DATE";

	public static final int PLANID = 0;
	public static final String PLANID_KEY = "PLANID";

	public static final int PROFILEID = 1;
	public static final String PROFILEID_KEY = "PROFILEID";

	/**
	 * The key is the select expression with brackets and slash turned into underscores, so
	 * from_unixtime(PURCHASE_DATE/1000) becomes from_unixtime_PURCHASE_DATE_1000.
	 */
	public static final int from_unixtime_PURCHASE_DATE_1000 = 2;
	public static final String from_unixtime_PURCHASE_DATE_1000_KEY = "from_unixtime_PURCHASE_DATE_1000";

	public static final int IS_PURCHASE = 3;
	public static final String IS_PURCHASE_KEY = "IS_PURCHASE";

	public static final int IS_TRIAL = 4;
	public static final String IS_TRIAL_KEY = "IS_TRIAL";

	public static final int DESCRIPTION = 5;
	public static final String DESCRIPTION_KEY = "DESCRIPTION";


	/**
	 * INTEG_PLAN is bound to PLANID and ZUID to USER_ZUID, both as LONG.
	 */
	public static class ARGS{

	public static final String INTEG_PLAN = "INTEG_PLAN";
	public static final String INTEG_PLAN_TYPE = "LONG";

	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";

	}

}
