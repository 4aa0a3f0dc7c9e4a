package com.zoho.reports.sql.constants;

/**
 * Removes the rebranding row of the user who takes over an account.
 */
public class ZDBDELETEFROMZDBREBRANDINFO
{
	public static final String QUERY_NAME = "ZDBDeleteFromZDBRebrandInfo";
	public static final String TEMPLATE_QUERY = "delete from ZDBRebrandInfo where USER_ZUID = ${NEW_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBRebrandInfo where USER_ZUID = 1";

	public static class ARGS
	{
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}
}
