/*
 * Holds a named SQL query that pairs database names with snapshot display names, for snapshots
 * with STATUS 1 in the databases given by the DBIDS list.
 */
package com.zoho.reports.sql.constants;

public class ZAGETACTIVESNAPSHOTSFORDBS 
{
	public static final String QUERY_NAME = "ZAGetActiveSnapshotsForDBs";
	/**
	 * The ID filter is on snap.DBID, the join column, rather than on db.ID, and the inner join
	 * gives the same rows either way.
	 */
	public static final String TEMPLATE_QUERY = "select db.NAME,snap.DISPLAYNAME from ZRSnapshot snap inner join ZDBDatabase db on db.ID = snap.DBID where snap.STATUS = 1 and snap.DBID in (${DBIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select db.NAME,snap.DISPLAYNAME from ZRSnapshot snap inner join ZDBDatabase db on db.ID = snap.DBID where snap.STATUS = 1 and snap.DBID in (1,2,3)";


	public static final int db_NAME = 0;

	public static final String db_NAME_KEY = "db_NAME";

	public static final int snap_DISPLAYNAME = 1;

	public static final String snap_DISPLAYNAME_KEY = "snap_DISPLAYNAME";


	public static class ARGS 
	{
		public static final String DBIDS = "DBIDS";

		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
	}
}
