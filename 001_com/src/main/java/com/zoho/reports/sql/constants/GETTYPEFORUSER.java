/*
 * Holds a join template over configured databases, grid node mappings and nodes, together with its
 * sample, its two arguments and the positions of its two result columns.
 */
package com.zoho.reports.sql.constants;

/**
 * Each workspace of the user served by a columnar node of the grid, with that node's engine type.
 */
public class GETTYPEFORUSER
{
	public static final String QUERY_NAME = "getTypeForUser";
	/**
	 * The grid id is part of the join condition, so mappings on other grids drop out. A workspace
	 * mapped to several nodes of the grid yields one row per node.
	 */
	public static final String TEMPLATE_QUERY = "select a.DBID, d.TYPE from ColDBConfiguredDatabases a inner join ColDBControllerGridNodeMapping b on a.DEFAULT_NODE_ID = b.CONTROLLER_ID and b.GRID_ID = ${GRIDID:LONG} inner join ColDBNode d on b.NODE_ID = d.NODE_ID where a.ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "select a.DBID, d.TYPE from ColDBConfiguredDatabases a inner join ColDBControllerGridNodeMapping b on a.DEFAULT_NODE_ID = b.CONTROLLER_ID and b.GRID_ID = 1 inner join ColDBNode d on b.NODE_ID = d.NODE_ID where a.ZUID = 1";

	public static class ARGS
	{
		public static final String GRIDID = "GRIDID";
		public static final String GRIDID_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
	public static final int a_DBID = 0;
	public static final String a_DBID_KEY = "a_DBID";
	public static final int d_TYPE = 1;
	public static final String d_TYPE_KEY = "d_TYPE";
}
