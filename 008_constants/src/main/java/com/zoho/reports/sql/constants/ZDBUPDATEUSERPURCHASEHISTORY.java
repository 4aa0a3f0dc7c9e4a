/*
 * Reassigns each ZDBUserPurchaseHistory row of OLD_ZUID to NEW_ZUID. Rows already under NEW_ZUID
 * are untouched, so the two histories end up merged under one id.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERPURCHASEHISTORY {
	public static final String QUERY_NAME = "ZDBUpdateUserPurchaseHistory";
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPurchaseHistory set USER_ZUID=${NEW_ZUID:LONG} where USER_ZUID=${OLD_ZUID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZDBUserPurchaseHistory set USER_ZUID=1 where USER_ZUID=1";

	public static class ARGS {
		public static final String NEW_ZUID = "NEW_ZUID";
		public static final String NEW_ZUID_TYPE = "LONG";
		public static final String OLD_ZUID = "OLD_ZUID";
		public static final String OLD_ZUID_TYPE = "LONG";
	}
}
