/*
 * Names the many-database form of the member query: one query over a NUMBER_ARRAY of DBIDs that
 * also returns DBID, so each row can be matched to its database.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETACTIVEANDINACTIVEUSERSUSINGDBIDARRAY {

	public static final String QUERY_NAME = "ZDBGetActiveAndInactiveUsersUsingDbIdArray";

	public static final String TEMPLATE_QUERY = "select ZUID, EMAILID, DBID,ZAID from ZDBDBAdminMembers where DBID in (${DBIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "select ZUID, EMAILID, DBID,ZAID from ZDBDBAdminMembers where DBID in (1,2,3)";

	//Column names
	public static final int ZUID = 0;
	public static final String ZUID_KEY = "ZUID";
	public static final int EMAILID = 1;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int DBID = 2;
	public static final String DBID_KEY = "DBID";
	/**
	 * DBID takes index 2, so ZAID moves to 3 here, unlike index 2 in ZDBGetActiveAndInactiveUsers.
	 */
	public static final int ZAID = 3;
	public static final String ZAID_KEY = "ZAID";

	public static class ARGS {
		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
	}

}
