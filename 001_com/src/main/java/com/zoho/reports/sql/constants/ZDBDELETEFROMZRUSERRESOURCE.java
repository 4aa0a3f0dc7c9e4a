package com.zoho.reports.sql.constants;

/**
 * Removes the resource counts of the user who takes over an account.
 */
public class ZDBDELETEFROMZRUSERRESOURCE
{
	public static final String QUERY_NAME = "ZDBDeleteFromZRUserResource";
	public static final String TEMPLATE_QUERY = "delete from ZRUserResource where USER_ZUID = ${NEW_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRUserResource where USER_ZUID = 1";

	public static class ARGS
	{
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}
}
