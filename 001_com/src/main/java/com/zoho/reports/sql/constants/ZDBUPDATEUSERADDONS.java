/*
 * Named update template that reassigns every ZDBUserAddOns row from one user id to another; ARGS
 * names both id placeholders.
 */
package com.zoho.reports.sql.constants;

/**
 * Moves the add-ons of the old account owner to the new one.
 */
public class ZDBUPDATEUSERADDONS
{
	public static final String QUERY_NAME = "ZDBUpdateUserAddOns";
	/**
	 * Add-on rows the new owner already has are kept alongside the moved ones. Passing the same id
	 * twice leaves every value as it was.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBUserAddOns set USER_ZUID=${NEW_OWNER_ZUID:LONG} where USER_ZUID=${OLD_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBUserAddOns set USER_ZUID=1 where USER_ZUID=1";

	public static class ARGS
	{
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
		public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
		public static final String OLD_OWNER_ZUID_TYPE = "LONG";
	}
}
