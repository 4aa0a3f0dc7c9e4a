/*
 * Holds the same purchase-history query written for PostgreSQL, where to_timestamp replaces
 * from_unixtime. The selected columns, indexes, ordering and ZUID argument all match
 * ZDBGETUSERPLANHISTORY, so only the key at index 2 differs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERPLANHISTORY_PGSQL {
public static final String QUERY_NAME = "ZDBGetUserPlanHistory_pgsql";
public static final String TEMPLATE_QUERY = "SELECT PLANID, PROFILEID, to_timestamp(PURCHASE_DATE/1000), IS_PURCHASE, IS_TRIAL, DESCRIPTION FROM ZDBUserPurchaseHistory WHERE USER_ZUID=${ZUID:LONG} order by PURCHASE_DATE";
public static final String DUMMY_QUERY = "SELECT PLANID, PROFILEID, to_timestamp(PURCHASE_DATE/1000), IS_PURCHASE, IS_TRIAL, DESCRIPTION FROM ZDBUserPurchaseHistory WHERE USER_ZUID=1 order by PURCHASE_DATE";
public static final int PLANID = 0;
public static final String PLANID_KEY = "PLANID";
public static final int PROFILEID = 1;
public static final String PROFILEID_KEY = "PROFILEID";
/**
 * to_timestamp also expects seconds, hence the division by 1000. Because this key differs from the
 * MySQL variant's, a lookup by key must use the constant from the class that built the query.
 */
public static final int to_timestamp_PURCHASE_DATE_1000 = 2;
public static final String to_timestamp_PURCHASE_DATE_1000_KEY = "to_timestamp_PURCHASE_DATE_1000";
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
