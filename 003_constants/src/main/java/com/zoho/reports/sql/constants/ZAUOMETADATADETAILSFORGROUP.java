/*
 * Holds a named query that lists, for one user ZUID, the database name, group name and member
 * email of each group-member row with that ZUID. It joins databases to groups by DBID and groups
 * to members by GROUPID, so a row appears only when all three tables match.
 */
package com.zoho.reports.sql.constants;

public class ZAUOMETADATADETAILSFORGROUP 
{
   public static final String QUERY_NAME = "ZAUOMetadataDetailsForGroup";
   public static final String TEMPLATE_QUERY = "select db.NAME,g.GROUPNAME,gm.EMAILID from ZDBDatabase db inner join ZDBDBGroup g on db.ID = g.DBID inner join ZDBGroupMembers gm on g.GROUPID=gm.GROUPID WHERE gm.ZUID = ${ZUID:LONG}";
   public static final String DUMMY_QUERY = "select db.NAME,g.GROUPNAME,gm.EMAILID from ZDBDatabase db inner join ZDBDBGroup g on db.ID = g.DBID inner join ZDBGroupMembers gm on g.GROUPID=gm.GROUPID WHERE gm.ZUID = 1";
	/**
	 * Positions 0 to 2 follow the select list: db.NAME, g.GROUPNAME, gm.EMAILID.
	 */
	public static final int db_NAME=0;
	public static final String db_NAME_KEY = "db_NAME";
	public static final int g_GROUPNAME=1;
	public static final String g_GROUPNAME_KEY = "g_GROUPNAME";
	public static final int gm_EMAILID=2;
	public static final String gm_EMAILID_KEY = "gm_EMAILID";
  public static class ARGS {
     public static final String ZUID = "ZUID";
    public static final String ZUID_TYPE = "LONG";
  }

}
