/*
 * Holds a query that returns each USER_ZUID with at least one ZDBUserAddOns row for ADDONPLANID
 * 3315, with each id listed once because of distinct. It takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALADDONSELZUID
{
	public static final String QUERY_NAME = "ZDBGAnalAddOnSelZUID";
	public static final String TEMPLATE_QUERY = "select distinct(USER_ZUID)  from ZDBUserAddOns where ADDONPLANID in (3315)";
	public static final String DUMMY_QUERY = "select distinct(USER_ZUID)  from ZDBUserAddOns where ADDONPLANID in (3315)";

	/**
	 * This is the only result column. Each row holds a different user id.
	 */
	public static final int USER_ZUID = 0;
	public static final String USER_ZUID_KEY = "USER_ZUID";

	public static class ARGS
	{
		;
	}
}
