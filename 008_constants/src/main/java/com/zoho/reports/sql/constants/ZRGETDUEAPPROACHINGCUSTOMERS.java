/*
 * Holds the named query for OFFLINE-payment ZDBUserPlan rows whose next billing date falls in the
 * current month, returning user, plan and date.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDUEAPPROACHINGCUSTOMERS 
{
	public static final String QUERY_NAME = "ZRGetDueApproachingCustomers";
	/**
	 * NEXT_BILLING_DATE is text parsed with '%d %b %Y' (day, abbreviated month name, four-digit
	 * year). Month and year must both equal those of CURRENT_DATE(), so the same month in another
	 * year does not match.
	 */
	public static final String TEMPLATE_QUERY = "select USER_ZUID, PLANID, NEXT_BILLING_DATE from ZDBUserPlan where MONTH(STR_TO_DATE(NEXT_BILLING_DATE, '%d %b %Y')) = MONTH(CURRENT_DATE()) and YEAR(STR_TO_DATE(NEXT_BILLING_DATE, '%d %b %Y')) = YEAR(CURRENT_DATE()) and PAYMENT_MODE='OFFLINE'";
	public static final String DUMMY_QUERY = "select USER_ZUID, PLANID, NEXT_BILLING_DATE from ZDBUserPlan where MONTH(STR_TO_DATE(NEXT_BILLING_DATE, '%d %b %Y')) = MONTH(CURRENT_DATE()) and YEAR(STR_TO_DATE(NEXT_BILLING_DATE, '%d %b %Y')) = YEAR(CURRENT_DATE()) and PAYMENT_MODE='OFFLINE'";
	/**
	 * ARGS is empty because the query has no placeholders, which is why DUMMY_QUERY matches
	 * TEMPLATE_QUERY.
	 */
	public static class ARGS
	{
	}
	public static final int USER_ZUID = 0; 
	public static final String USER_ZUID_KEY = "USER_ZUID"; 
	public static final int PLANID = 1; 
	public static final String PLANID_KEY = "PLANID"; 
	public static final int NEXT_BILLING_DATE = 2; 
	public static final String NEXT_BILLING_DATE_KEY = "NEXT_BILLING_DATE"; 
}
