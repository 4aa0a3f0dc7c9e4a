/*
 * Fetches one user's PLANID from ZDBUserPlan. Unlike the neighbouring queries, its placeholder is
 * named USER_ZUID, so callers must bind that key and not ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERPLANID {
public static final String QUERY_NAME = "ZDBGetUserPlanId";
public static final String TEMPLATE_QUERY = "select PLANID from ZDBUserPlan where USER_ZUID=${USER_ZUID:LONG}";
public static final String DUMMY_QUERY = "select PLANID from ZDBUserPlan where USER_ZUID=1";
public static final int PLANID = 0;
public static final String PLANID_KEY = "PLANID";

public static class ARGS
{
	public static final String USER_ZUID = "USER_ZUID";
	public static final String USER_ZUID_TYPE = "LONG";
}
}
