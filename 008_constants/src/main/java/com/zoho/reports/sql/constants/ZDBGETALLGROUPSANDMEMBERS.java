/*
 * Describes a query that pairs each group of one database, given by the LONG marker DBID, with its
 * members' email IDs and ZUIDs, sorted by group name. A group appears once per member, and a group
 * with no members yields no row because the join is inner.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLGROUPSANDMEMBERS
{
	public static final String g_GROUPNAME_KEY = "g_GROUPNAME";
	public static final String m_EMAILID_KEY = "m_EMAILID";
	public static final String m_ZUID_KEY = "m_ZUID";

	public static final String QUERY_NAME = "ZDBGetAllGroupsAndMembers";
	public static final String TEMPLATE_QUERY = "select g.GROUPNAME,m.EMAILID,m.ZUID from ZDBDBGroup as g join ZDBGroupMembers as m on g.GROUPID=m.GROUPID where g.DBID=${DBID:LONG} order by g.GROUPNAME";
	public static final int g_GROUPNAME=0;
	public static final int m_EMAILID=1;
	public static final int m_ZUID=2;
	public static final String DUMMY_QUERY = "select g.GROUPNAME,m.EMAILID,m.ZUID from ZDBDBGroup as g join ZDBGroupMembers as m on g.GROUPID=m.GROUPID where g.DBID=1 order by g.GROUPNAME";

	public static class ARGS
	{
		public static final String DBID = "DBID";

		public static final String DBID_TYPE = "LONG";

	}
}
