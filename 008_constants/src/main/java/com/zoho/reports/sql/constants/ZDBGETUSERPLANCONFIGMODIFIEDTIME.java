/*
 * Holds the SQL text, result column index and key for reading LASTCONFIGMODTIME from one user's
 * ZDBUserPlan row, which takes ZUID as its only LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERPLANCONFIGMODIFIEDTIME {
public static final String QUERY_NAME = "ZDBGetUserPlanConfigModifiedTime";
public static final String TEMPLATE_QUERY = "SELECT LASTCONFIGMODTIME FROM ZDBUserPlan WHERE USER_ZUID = ${ZUID:LONG}";
public static final String DUMMY_QUERY = "SELECT LASTCONFIGMODTIME FROM ZDBUserPlan WHERE USER_ZUID = 1";
public static final int LASTCONFIGMODTIME = 0;
public static final String LASTCONFIGMODTIME_KEY = "LASTCONFIGMODTIME";

public static class ARGS
{
	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";
}
}
