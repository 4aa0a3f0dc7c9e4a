/*
 * Reassigns ZDBUserPlan rows from OLD_OWNER_ZUID to NEW_OWNER_ZUID in one UPDATE. ARGS names both
 * LONG placeholders and DUMMY_QUERY fills each with 1. Passing the same id for both leaves the
 * table unchanged.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERPLAN {
	public static final String QUERY_NAME = "ZDBUpdateUserPlan";
	public static final String TEMPLATE_QUERY = "update ZDBUserPlan set USER_ZUID=${NEW_OWNER_ZUID:LONG} where USER_ZUID=${OLD_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBUserPlan set USER_ZUID=1 where USER_ZUID=1";

	public static class ARGS {
		public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
		public static final String OLD_OWNER_ZUID_TYPE = "LONG";
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}
}
