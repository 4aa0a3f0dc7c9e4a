/*
 * Holds a DELETE that removes all navigation preference rows of one user, matched on USER_ZUID,
 * with that argument's name and type in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETENAVIGUSERPREF
{
	public static final String QUERY_NAME = "ZRDeleteNavigUserPref";
	public static final String TEMPLATE_QUERY = "delete from ZDBNavigUserPref where USER_ZUID=${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBNavigUserPref where USER_ZUID=1";
	
	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
	}
}
