/*
 * Holds a select that works on one database id in one grid. It returns the node behind the default
 * controller, the node behind the fallback controller, the default node's type, and both
 * controller ids. ColDBConfiguredDatabases supplies the controller ids,
 * ColDBControllerGridNodeMapping is joined twice to turn each id into a node, and ColDBNode gives
 * the type.
 */
package com.zoho.reports.sql.constants;

public class COLDBCHECKDBALONEUSER
{
    public static class ARGS
    {
		/**
		 * The three status arguments are alternative STATUS_FLAG values, and a row passes if its
		 * flag equals any one of them. Passing the same number in all three narrows the filter to
		 * that one value.
		 */
		public static final String NODRQRYALLOWED = "NODRQRYALLOWED";
		public static final String NODRQRYALLOWED_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String YESQRYALLOWED = "YESQRYALLOWED";
		public static final String YESQRYALLOWED_TYPE = "LONG";
		public static final String GRIDID = "GRIDID";
		public static final String GRIDID_TYPE = "LONG";
		public static final String NOQRYALLOWED = "NOQRYALLOWED";
		public static final String NOQRYALLOWED_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBCheckDBAloneUser";

    /**
     * All joins are inner, so a row comes back only when both controllers have a mapping in GRIDID
     * and the default node exists in ColDBNode. A controller mapped to several nodes multiplies
     * rows: 2 default nodes and 3 fallback nodes give 6 rows.
     */
    public static final String TEMPLATE_QUERY = "select a.DBID,b.NODE_ID,c.NODE_ID,d.TYPE,a.DEFAULT_NODE_ID as DEF_CONTROLLER_ID,a.FALLBACK_NODE_ID as FBK_CONTROLLER_ID from ColDBConfiguredDatabases a INNER JOIN ColDBControllerGridNodeMapping b ON a.DEFAULT_NODE_ID=b.CONTROLLER_ID and b.GRID_ID=${GRIDID:LONG} INNER JOIN ColDBControllerGridNodeMapping c ON a.FALLBACK_NODE_ID=c.CONTROLLER_ID and c.GRID_ID=${GRIDID:LONG} inner join ColDBNode d on b.NODE_ID=d.NODE_ID Where a.DBID=${DBID:LONG} and (a.STATUS_FLAG=${NOQRYALLOWED:LONG} OR a.STATUS_FLAG=${YESQRYALLOWED:LONG} OR a.STATUS_FLAG=${NODRQRYALLOWED:LONG});";

	public static final String DUMMY_QUERY = "select a.DBID,b.NODE_ID,c.NODE_ID,d.TYPE,a.DEFAULT_NODE_ID as DEF_CONTROLLER_ID,a.FALLBACK_NODE_ID as FBK_CONTROLLER_ID from ColDBConfiguredDatabases a INNER JOIN ColDBControllerGridNodeMapping b ON a.DEFAULT_NODE_ID=b.CONTROLLER_ID and b.GRID_ID=1 INNER JOIN ColDBControllerGridNodeMapping c ON a.FALLBACK_NODE_ID=c.CONTROLLER_ID and c.GRID_ID=1 inner join ColDBNode d on b.NODE_ID=d.NODE_ID Where a.DBID=1 and (a.STATUS_FLAG=1 OR a.STATUS_FLAG=1 OR a.STATUS_FLAG=1);";

	/**
	 * b.NODE_ID and c.NODE_ID share a column name, so the alias prefix in the key keeps them
	 * apart. Aliased expressions use the alias alone.
	 */
	public static final int a_DBID = 0;
	public static final String a_DBID_KEY = "a_DBID";
	public static final int b_NODE_ID = 1;
	public static final String b_NODE_ID_KEY = "b_NODE_ID";
	public static final int c_NODE_ID = 2;
	public static final String c_NODE_ID_KEY = "c_NODE_ID";
	public static final int d_TYPE = 3;
	public static final String d_TYPE_KEY = "d_TYPE";
	public static final int DEF_CONTROLLER_ID = 4;
	public static final String DEF_CONTROLLER_ID_KEY = "DEF_CONTROLLER_ID";
	public static final int FBK_CONTROLLER_ID = 5;
	public static final String FBK_CONTROLLER_ID_KEY = "FBK_CONTROLLER_ID";
    
}
