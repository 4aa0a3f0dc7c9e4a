/*
 * Holds a query for one user's global notification preference columns. SHARE, GROUPS,
 * SCHEDULESUCCESS and SCHEDULEFAIL come back at positions 0 to 3, keyed by their bare names, and
 * the ZUID is bound through a LONG placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZRGETNOTIFICATIONPREFERENCESOFUSER
{
	public static final String QUERY_NAME = "ZRGetNotificationPreferencesOfUser";
	public static final String TEMPLATE_QUERY = "select SHARE,GROUPS,SCHEDULESUCCESS,SCHEDULEFAIL from ZRGlobalNotificationUserPreferences where ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "select SHARE,GROUPS,SCHEDULESUCCESS,SCHEDULEFAIL from ZRGlobalNotificationUserPreferences where ZUID = 1";

	/**
	 * ZUID is not selected here, so SHARE sits at 0; the multi-user query puts it at 1.
	 */
	public static final int SHARE = 0;
	public static final String SHARE_KEY = "SHARE";

	public static final int GROUPS = 1;
	public static final String GROUPS_KEY = "GROUPS";

	public static final int SCHEDULESUCCESS = 2;
	public static final String SCHEDULESUCCESS_KEY = "SCHEDULESUCCESS";

	public static final int SCHEDULEFAIL = 3;
	public static final String SCHEDULEFAIL_KEY = "SCHEDULEFAIL";


	public static class ARGS 
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";


	}


}
