/*
 * Removes the view-share rows in one database that OLD_ZUID gave to NEW_ZUID. The three
 * placeholders in TEMPLATE_QUERY match the three name and type pairs in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEUNWANTEDSHAREENTRIESFORADMINTAKEOVER {

	public static final String QUERY_NAME = "ZDBDeleteUnwantedShareEntriesForAdminTakeOver";
	/**
	 * ZDBViewPermission rows hold only OBJID, so the join to ZDBDBObject is what limits the delete
	 * to objects whose DBID matches. A row is removed only when all three conditions hold.
	 */
	public static final String TEMPLATE_QUERY = "delete from zvp using ZDBViewPermission zvp inner join ZDBDBObject zdo on zvp.OBJID=zdo.ID where zdo.DBID=${DBID:LONG} and zvp.SHAREDTO=${NEW_ZUID:LONG} and zvp.SHAREDBY=${OLD_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from zvp using ZDBViewPermission zvp inner join ZDBDBObject zdo on zvp.OBJID=zdo.ID where zdo.DBID=1 and zvp.SHAREDTO=1 and zvp.SHAREDBY=1";

	public static class ARGS {
		public static final String NEW_ZUID = "NEW_ZUID";
		public static final String NEW_ZUID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String OLD_ZUID = "OLD_ZUID";
		public static final String OLD_ZUID_TYPE = "LONG";
	}

}
