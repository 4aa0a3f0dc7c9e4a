/*
 * Holds a named SQL query that lists database name, group name and member email for each group
 * member of the databases in the DBIDS list, through inner joins from database to group to
 * members.
 */
package com.zoho.reports.sql.constants;

public class ZAMETADATADETAILSFORGROUP 
{
	public static final String QUERY_NAME = "ZAMetadataDetailsForGroup";
	public static final String TEMPLATE_QUERY = "select db.NAME,g.GROUPNAME,gm.EMAILID from ZDBDatabase db inner join ZDBDBGroup g on db.ID = g.DBID inner join ZDBGroupMembers gm on g.GROUPID=gm.GROUPID where db.ID IN (${DBIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select db.NAME,g.GROUPNAME,gm.EMAILID from ZDBDatabase db inner join ZDBDBGroup g on db.ID = g.DBID inner join ZDBGroupMembers gm on g.GROUPID=gm.GROUPID where db.ID IN (1,2,3)";


	/**
	 * One row comes back per member, so a database name repeats once for each member of each of
	 * its groups.
	 */
	public static final int db_NAME = 0;

	public static final String db_NAME_KEY = "db_NAME";

	public static final int g_GROUPNAME = 1;

	public static final String g_GROUPNAME_KEY = "g_GROUPNAME";

	public static final int gm_EMAILID = 2;

	public static final String gm_EMAILID_KEY = "gm_EMAILID";


	public static class ARGS 
	{
		public static final String DBIDS = "DBIDS";

		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
	}
}
