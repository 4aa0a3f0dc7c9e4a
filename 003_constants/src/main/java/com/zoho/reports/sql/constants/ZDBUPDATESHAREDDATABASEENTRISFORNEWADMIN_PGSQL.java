/*
 * Reassigns ZDBSharedDatabase rows from OLD_OWNER_ZUID to NEW_OWNER_ZUID within ZSOID
 * OLD_OWNER_ZSOID. It is kept under its own QUERY_NAME as a template, a filled sample and ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESHAREDDATABASEENTRISFORNEWADMIN_PGSQL
{
	public static final String QUERY_NAME = "ZDBUpdateSharedDatabaseEntrisForNewAdmin_pgsql";

	/**
	 * The statement text is the same as ZDBUPDATESHAREDDATABASEENTRISFORNEWADMIN's, so an edit to
	 * one needs the same edit to the other for both to act alike.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBSharedDatabase set OWNER_ZUID=${NEW_OWNER_ZUID:LONG} where OWNER_ZUID=${OLD_OWNER_ZUID:LONG} and ZSOID=${OLD_OWNER_ZSOID:LONG}";

	public static final String DUMMY_QUERY = "update ZDBSharedDatabase set OWNER_ZUID=1 where OWNER_ZUID=1 and ZSOID=1";

	public static class ARGS
	{
		public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";

		public static final String OLD_OWNER_ZUID_TYPE = "LONG";

		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";

		public static final String NEW_OWNER_ZUID_TYPE = "LONG";

		public static final String OLD_OWNER_ZSOID = "OLD_OWNER_ZSOID";

		public static final String OLD_OWNER_ZSOID_TYPE = "LONG";
	}
}
