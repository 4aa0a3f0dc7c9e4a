/*
 * Holds a delete that drops view permissions on objects of one database that were granted to
 * NEW_ZUID by any user in a list of old admins. It also holds the three argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEUNWANTEDSHAREENTRIESFORADMINTAKEOVER
{
	public static final String QUERY_NAME = "ZDBDeleteUnwantedShareEntriesForAdminTakeOver";
	
	/**
	 * In DELETE FROM zvp USING ..., only zvp rows are removed; zdo just limits them to objects
	 * with the given DBID. Example: SHAREDBY 5 with OLD_ADMIN_ZUIDS (5,6) is deleted, while
	 * SHAREDBY 7 is kept.
	 */
	public static final String TEMPLATE_QUERY = "delete from zvp using ZDBViewPermission zvp inner join ZDBDBObject zdo on zvp.OBJID=zdo.ID where zdo.DBID=${DBID:LONG} and zvp.SHAREDTO=${NEW_ZUID:LONG} and zvp.SHAREDBY in (${OLD_ADMIN_ZUIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "delete from zvp using ZDBViewPermission zvp inner join ZDBDBObject zdo on zvp.OBJID=zdo.ID where zdo.DBID=1 and zvp.SHAREDTO=1 and zvp.SHAREDBY in (1,2,3)";
	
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
