/*
 * Holds a query for the notification preferences of several users at once, selected with ZUID in
 * (${ZUIDS:NUMBER_ARRAY}). DUMMY_QUERY shows that list filled in as 1,2,3.
 */
package com.zoho.reports.sql.constants;

public class ZRGETNOTIFICATIONPREFERENCESOFUSERS
{
	public static final String QUERY_NAME = "ZRGetNotificationPreferencesOfUsers";
	public static final String TEMPLATE_QUERY = "select ZUID,SHARE,GROUPS,SCHEDULESUCCESS,SCHEDULEFAIL,DISCUSSIONS from ZRGlobalNotificationUserPreferences where ZUID in (${ZUIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select ZUID,SHARE,GROUPS,SCHEDULESUCCESS,SCHEDULEFAIL,DISCUSSIONS from ZRGlobalNotificationUserPreferences where ZUID in (1,2,3)";

	/**
	 * ZUID is selected first so that each returned row can be matched to its user. Because of
	 * this, every preference column sits one place later than in the single-user query, for
	 * example SHARE at 1 rather than 0, and DISCUSSIONS is added at 5.
	 */
	public static final int ZUID = 0;
	public static final String ZUID_KEY = "ZUID";

	public static final int SHARE = 1;
	public static final String SHARE_KEY = "SHARE";

	public static final int GROUPS = 2;
	public static final String GROUPS_KEY = "GROUPS";

	public static final int SCHEDULESUCCESS = 3;
	public static final String SCHEDULESUCCESS_KEY = "SCHEDULESUCCESS";

	public static final int SCHEDULEFAIL = 4;
	public static final String SCHEDULEFAIL_KEY = "SCHEDULEFAIL";

	public static final int DISCUSSIONS = 5;
	public static final String DISCUSSIONS_KEY = "DISCUSSIONS";


	public static class ARGS 
	{
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";


	}


}
