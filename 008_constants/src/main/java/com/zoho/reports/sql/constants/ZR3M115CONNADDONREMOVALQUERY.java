/*
 * Holds a delete that removes one user's ZDBUserAddOns rows for a fixed set of add-on plan IDs.
 */
package com.zoho.reports.sql.constants;

public class ZR3M115CONNADDONREMOVALQUERY
{
	public static final String QUERY_NAME = "ZR3M115ConnAddOnRemovalQuery";
	/**
	 * The plan ID list must match the one in ZR3M115CONNADDONSELQUERY.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBUserAddOns where ADDONPLANID in (3321,3320,3328,3333,3334,3335,3347,3301) and USER_ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBUserAddOns where ADDONPLANID in (3321,3320,3328,3333,3334,3335,3347,3301) and USER_ZUID = 1";
	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
