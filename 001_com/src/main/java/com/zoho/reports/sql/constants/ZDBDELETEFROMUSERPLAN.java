package com.zoho.reports.sql.constants;

/**
 * Removes the plan row of the user who takes over an account.
 */
public class ZDBDELETEFROMUSERPLAN
{
	public static final String QUERY_NAME = "ZDBDeleteFromUserPlan";
	public static final String TEMPLATE_QUERY = "delete from ZDBUserPlan where USER_ZUID = ${NEW_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBUserPlan where USER_ZUID = 1";

	public static class ARGS
	{
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}
}
