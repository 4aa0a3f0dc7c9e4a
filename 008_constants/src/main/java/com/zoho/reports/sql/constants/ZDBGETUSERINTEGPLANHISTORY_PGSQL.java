/*
 * PostgreSQL form of the per-plan purchase history. It returns the purchase time through
 * to_timestamp instead of from_unixtime, so the third column's index and key names differ from the
 * MySQL-style class.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERINTEGPLANHISTORY_PGSQL {

	public static final String QUERY_NAME = "ZDBGetUserIntegPlanHistory_pgsql";

	/**
	 * to_timestamp also takes seconds, so the millisecond PURCHASE_DATE is divided by 1000. ORDER
	 * BY still uses the raw column, giving oldest first.
	 */
	public static final String TEMPLATE_QUERY = "SELECT PLANID, PROFILEID, to_timestamp(PURCHASE_DATE/1000), IS_PURCHASE, IS_TRIAL, DESCRIPTION FROM ZDBUserPurchaseHistory WHERE USER_ZUID=${ZUID:LONG} and PLANID=${INTEG_PLAN:LONG} order by PURCHASE_DATE";
	public static final String DUMMY_QUERY = "SELECT PLANID, PROFILEID, to_timestamp(PURCHASE_DATE/1000), IS_PURCHASE, IS_TRIAL, DESCRIPTION FROM ZDBUserPurchaseHistory WHERE USER_ZUID=1 and PLANID=1 order by PURCHASE_DATE";

	public static final int PLANID = 0;
	public static final String PLANID_KEY = "PLANID";

	public static final int PROFILEID = 1;
	public static final String PROFILEID_KEY = "PROFILEID";

	/**
	 * Callers switching between the two classes must use this key, because it is derived from the
	 * differing select expression; the position, 2, stays the same.
	 */
	public static final int to_timestamp_PURCHASE_DATE_1000 = 2;
	public static final String to_timestamp_PURCHASE_DATE_1000_KEY = "to_timestamp_PURCHASE_DATE_1000";

	public static final int IS_PURCHASE = 3;
	public static final String IS_PURCHASE_KEY = "IS_PURCHASE";

	public static final int IS_TRIAL = 4;
	public static final String IS_TRIAL_KEY = "IS_TRIAL";

	public static final int DESCRIPTION = 5;
	public static final String DESCRIPTION_KEY = "DESCRIPTION";


	public static class ARGS{

	public static final String INTEG_PLAN = "INTEG_PLAN";
	public static final String INTEG_PLAN_TYPE = "LONG";

	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";

	}

}
