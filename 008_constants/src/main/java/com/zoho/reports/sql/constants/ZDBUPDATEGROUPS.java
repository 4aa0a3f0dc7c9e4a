/*
 * Defines a named update that moves ZDBDBGroup rows from one owner to another, limited to groups
 * of databases owned by the old owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEGROUPS {
	public static final String QUERY_NAME =  "ZDBUpdateGroups";
	/**
	 * Only b.OWNERZUID is set. Because of the filter on a.OWNER_ZUID, if the database's OWNER_ZUID
	 * already holds the new owner when this runs, no group row matches.
	 */
	public static final String TEMPLATE_QUERY =  "update ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID set b.OWNERZUID=${NEW_OWNER_ZUID:LONG}  " +
		" where b.OWNERZUID=${OLD_OWNER_ZUID:LONG} and a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY =  "update ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID set b.OWNERZUID=1  " +
		" where b.OWNERZUID=1 and a.OWNER_ZUID=1";

	public static class ARGS {
		public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
		public static final String OLD_OWNER_ZUID_TYPE = "LONG";

		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
			public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}
}
