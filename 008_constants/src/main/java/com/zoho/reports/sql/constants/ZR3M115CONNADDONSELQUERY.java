/*
 * Holds a query that lists each distinct user holding any of the fixed add-on plan IDs.
 */
package com.zoho.reports.sql.constants;

public class ZR3M115CONNADDONSELQUERY
{
	public static final String QUERY_NAME = "ZR3M115ConnAddOnSelQuery";
	public static final String TEMPLATE_QUERY = "select distinct(USER_ZUID)  from ZDBUserAddOns where ADDONPLANID in (3321,3320,3328,3333,3334,3335,3347,3301)";
	public static final String DUMMY_QUERY = "select distinct(USER_ZUID)  from ZDBUserAddOns where ADDONPLANID in (3321,3320,3328,3333,3334,3335,3347,3301)";
	/**
	 * Holds the single result column, at ordinal 0.
	 */
	public static final int USER_ZUID = 0;
	public static final String USER_ZUID_KEY = "USER_ZUID";
	public static class ARGS
	{
	}
}
