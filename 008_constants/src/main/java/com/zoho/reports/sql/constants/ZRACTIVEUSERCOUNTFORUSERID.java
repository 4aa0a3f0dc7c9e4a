/*
 * Counts the status 1 rows in ZDBUserList owned by the given USER_ZUID, a LONG. The count comes
 * back as one column, at index 0 or under the key count.
 */
package com.zoho.reports.sql.constants;

public class ZRACTIVEUSERCOUNTFORUSERID
{


	public static final String TEMPLATE_QUERY = "SELECT count(*) FROM ZDBUserList WHERE STATUS=1 AND OWNER_ZUID=${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "SELECT count(*) FROM ZDBUserList WHERE STATUS=1 AND OWNER_ZUID=1";

	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
	}

	public static final String QUERY_NAME = "ZRActiveUserCountForUserID";

	public static final int count = 0;

	public static final String count_KEY = "count";


}
