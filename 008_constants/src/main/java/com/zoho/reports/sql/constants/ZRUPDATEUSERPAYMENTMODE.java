/*
 * Holds the template that sets PAYMENT_MODE in ZDBUserPlan for one USER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEUSERPAYMENTMODE
{
	public static final String QUERY_NAME = "ZRUpdateUserPaymentMode";
static public class ARGS
{
static public final String USER_ZUID = "USER_ZUID";
static public final String USER_ZUID_TYPE = "LONG";
static public final String PAYMENTMODE = "PAYMENTMODE";
static public final String PAYMENTMODE_TYPE = "STRING";
	
}
/**
 * The PAYMENTMODE placeholder sits inside single quotes, so the filled value becomes the body of a
 * SQL string literal, while the USER_ZUID value stays unquoted.
 */
public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET PAYMENT_MODE='${PAYMENTMODE:STRING}' where USER_ZUID=${USER_ZUID:LONG}";
public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET PAYMENT_MODE='STRING_PAYMENTMODE' where USER_ZUID=1";
}
