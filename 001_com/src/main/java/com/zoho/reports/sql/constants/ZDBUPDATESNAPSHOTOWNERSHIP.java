/*
 * Named multi-table update, using MySQL's update-with-join form, that hands snapshots over from
 * one user to another; ARGS names the two user-id placeholders.
 */
package com.zoho.reports.sql.constants;

/**
 * Moves the snapshots of the old owner's workspaces to the new owner (as ZDBUpdateAlertOwnerShip
 * does for alerts).
 */
public class ZDBUPDATESNAPSHOTOWNERSHIP
{
	public static final String QUERY_NAME = "ZDBUpdateSnapshotOwnerShip";
	/**
	 * A snapshot moves only when its workspace is owned by OLD_OWNER_ZUID and its MODIFIEDBY_ZUID
	 * is also OLD_OWNER_ZUID. Snapshots in those workspaces last modified by someone else keep
	 * their value. OLD_OWNER_ZUID is bound twice from one argument.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZRSnapshot c on a.ID = c.DBID and a.OWNER_ZUID = ${OLD_OWNER_ZUID:LONG} set c.MODIFIEDBY_ZUID = ${NEW_OWNER_ZUID:LONG} where c.MODIFIEDBY_ZUID = ${OLD_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZRSnapshot c on a.ID = c.DBID and a.OWNER_ZUID = 1 set c.MODIFIEDBY_ZUID = 1 where c.MODIFIEDBY_ZUID = 1";

	public static class ARGS
	{
		public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
		public static final String OLD_OWNER_ZUID_TYPE = "LONG";
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}
}
