/*
 * Holds the named query for OFFLINE-payment ZDBUserPlan rows whose parsed next billing date is
 * already past, returning user, plan and date; it takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDUEPENDINGCUSTOMERS 
{
	public static final String QUERY_NAME = "ZRGetDuePendingCustomers";
	/**
	 * The comparison is strictly less than CURRENT_DATE(), so a billing date equal to today is not
	 * returned.
	 */
	public static final String TEMPLATE_QUERY = "select USER_ZUID, PLANID, NEXT_BILLING_DATE from ZDBUserPlan where (STR_TO_DATE(NEXT_BILLING_DATE, '%d %b %Y') < CURRENT_DATE()) and PAYMENT_MODE='OFFLINE'";
	public static final String DUMMY_QUERY = "select USER_ZUID, PLANID, NEXT_BILLING_DATE from ZDBUserPlan where (STR_TO_DATE(NEXT_BILLING_DATE, '%d %b %Y') < CURRENT_DATE()) and PAYMENT_MODE='OFFLINE'";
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
