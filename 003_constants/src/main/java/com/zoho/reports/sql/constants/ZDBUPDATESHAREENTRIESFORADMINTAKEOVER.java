/*
 * Hands share entries over to a new user by rewriting SHAREDBY on ZDBViewPermission rows whose
 * object belongs to a given database. It is stored as a named template, a filled sample and ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESHAREENTRIESFORADMINTAKEOVER
{
	public static final String QUERY_NAME = "ZDBUpdateShareEntriesForAdminTakeOver";

	/**
	 * The join to ZDBDBObject exists only to test DBID, which ZDBViewPermission lacks here. Any
	 * SHAREDBY in OLD_ADMIN_ZUIDS, for example 1,2,3, becomes NEW_ZUID.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewPermission zvp inner join ZDBDBObject zdo on zvp.OBJID=zdo.ID set SHAREDBY=${NEW_ZUID:LONG} where zdo.DBID=${DBID:LONG} and zvp.SHAREDBY in (${OLD_ADMIN_ZUIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "update ZDBViewPermission zvp inner join ZDBDBObject zdo on zvp.OBJID=zdo.ID set SHAREDBY=1 where zdo.DBID=1 and zvp.SHAREDBY in (1,2,3)";

	public static class ARGS
	{
		public static final String NEW_ZUID = "NEW_ZUID";

		public static final String NEW_ZUID_TYPE = "LONG";

		public static final String OLD_ADMIN_ZUIDS = "OLD_ADMIN_ZUIDS";

		public static final String OLD_ADMIN_ZUIDS_TYPE = "NUMBER_ARRAY";

		public static final String DBID = "DBID";

		public static final String DBID_TYPE = "LONG";
	}
}
