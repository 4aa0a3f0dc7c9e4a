/*
 * Defines a MySQL-style query that lists one user's ZDBUserPurchaseHistory rows, oldest
 * PURCHASE_DATE first. It also gives the 0-based position and key of each selected expression, and
 * the ZUID argument the query binds.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERPLANHISTORY {
public static final String QUERY_NAME = "ZDBGetUserPlanHistory";
/**
 * Dividing by 1000 turns a millisecond count into the seconds that from_unixtime takes, so a
 * stored 5000 becomes 5. ORDER BY has no direction, so it sorts ascending.
 */
public static final String TEMPLATE_QUERY = "SELECT PLANID, PROFILEID, from_unixtime(PURCHASE_DATE/1000), IS_PURCHASE, IS_TRIAL, DESCRIPTION FROM ZDBUserPurchaseHistory WHERE USER_ZUID=${ZUID:LONG} order by PURCHASE_DATE";
public static final String DUMMY_QUERY = "SELECT PLANID, PROFILEID, from_unixtime(PURCHASE_DATE/1000), IS_PURCHASE, IS_TRIAL, DESCRIPTION FROM ZDBUserPurchaseHistory WHERE USER_ZUID=1 order by PURCHASE_DATE";
public static final int PLANID = 0;
public static final String PLANID_KEY = "PLANID";
public static final int PROFILEID = 1;
public static final String PROFILEID_KEY = "PROFILEID";
public static final int from_unixtime_PURCHASE_DATE_1000 = 2;
/**
 * The key flattens the expression: each bracket and the slash become underscores, and the closing
 * bracket is dropped.
 */
public static final String from_unixtime_PURCHASE_DATE_1000_KEY = "from_unixtime_PURCHASE_DATE_1000";
public static final int IS_PURCHASE = 3;
public static final String IS_PURCHASE_KEY = "IS_PURCHASE";
public static final int IS_TRIAL = 4;
public static final String IS_TRIAL_KEY = "IS_TRIAL";
public static final int DESCRIPTION = 5;
public static final String DESCRIPTION_KEY = "DESCRIPTION";

public static class ARGS
{
	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";
}
}
