/*
 * Reassigns ZDBSharedDatabase rows owned by OLD_OWNER_ZUID within ZSOID OLD_OWNER_ZSOID to
 * NEW_OWNER_ZUID. It is kept as a named template, a filled sample and its ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESHAREDDATABASEENTRISFORNEWADMIN
{
	public static final String QUERY_NAME = "ZDBUpdateSharedDatabaseEntrisForNewAdmin";

	/**
	 * Both tests must match, so rows the old owner holds under another ZSOID stay unchanged. The
	 * single table needs no join.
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
