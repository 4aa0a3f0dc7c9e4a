/*
 * Names the query that reads PAYMENT_MODE from ZDBUserPlan for one USER_ZUID, passed through the
 * LONG placeholder ZUID; PAYMENT_MODE is that column's index 0 in the result.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERPAYMENTMODE{
	
	public static final String QUERY_NAME="ZRGetUserPaymentMode";
	
	public static final String TEMPLATE_QUERY="select PAYMENT_MODE from ZDBUserPlan where USER_ZUID=${ZUID:LONG}";
	
	public static final String DUMMY_QUERY="select PAYMENT_MODE from ZDBUserPlan where USER_ZUID=1";
	
	public static final String PAYMENT_MODE_KEY="PAYMENT_MODE";
	
	public static final int PAYMENT_MODE=0;
	
	public static class ARGS{
	 
		public static final String ZUID="ZUID";
	 
		public static final String ZUID_TYPE="LONG";
	 
	}
}
