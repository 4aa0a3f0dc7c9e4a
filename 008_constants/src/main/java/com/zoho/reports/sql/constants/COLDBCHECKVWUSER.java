/*
 * Holds a select that works on one customer ZUID in one grid. It returns the node mapped to the
 * default controller, the node mapped to the fallback controller, the default node's type, and
 * both controller ids. It has the same join shape as COLDBCHECKDBALONEUSER but starts from
 * ColDBCustomer.
 */
package com.zoho.reports.sql.constants;

public class COLDBCHECKVWUSER
{
    public static class ARGS
    {
		/**
		 * The three status values are accepted as alternatives for STATUS_FLAG. GRIDID is used in
		 * both mapping joins, so both controllers must be resolved within the same grid.
		 */
		public static final String NODRQRYALLOWED = "NODRQRYALLOWED";
		public static final String NODRQRYALLOWED_TYPE = "LONG";
		public static final String YESQRYALLOWED = "YESQRYALLOWED";
		public static final String YESQRYALLOWED_TYPE = "LONG";
		public static final String GRIDID = "GRIDID";
		public static final String GRIDID_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String NOQRYALLOWED = "NOQRYALLOWED";
		public static final String NOQRYALLOWED_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBCheckVWUser";

    /**
     * Inner joins drop the customer entirely when either controller has no mapping in the grid.
     * With one node per controller the result is one row; with two default nodes and one fallback
     * node it is two rows.
     */
    public static final String TEMPLATE_QUERY = "select map.NODE_ID,map2.NODE_ID,node.TYPE,cus.DEFAULT_NODE_ID as DEF_CONTROLLER_ID,cus.FALLBACK_NODE_ID as FBK_CONTROLLER_ID from ColDBCustomer cus Inner Join ColDBControllerGridNodeMapping map On cus.DEFAULT_NODE_ID=map.CONTROLLER_ID and map.GRID_ID=${GRIDID:LONG} Inner Join ColDBControllerGridNodeMapping map2 On cus.FALLBACK_NODE_ID=map2.CONTROLLER_ID and map2.GRID_ID=${GRIDID:LONG} inner join ColDBNode node on map.NODE_ID=node.NODE_ID where CUSTOMER_ZUID=${ZUID:LONG} and (STATUS_FLAG=${NOQRYALLOWED:LONG} OR STATUS_FLAG=${YESQRYALLOWED:LONG} OR STATUS_FLAG=${NODRQRYALLOWED:LONG});";

	public static final String DUMMY_QUERY = "select map.NODE_ID,map2.NODE_ID,node.TYPE,cus.DEFAULT_NODE_ID as DEF_CONTROLLER_ID,cus.FALLBACK_NODE_ID as FBK_CONTROLLER_ID from ColDBCustomer cus Inner Join ColDBControllerGridNodeMapping map On cus.DEFAULT_NODE_ID=map.CONTROLLER_ID and map.GRID_ID=1 Inner Join ColDBControllerGridNodeMapping map2 On cus.FALLBACK_NODE_ID=map2.CONTROLLER_ID and map2.GRID_ID=1 inner join ColDBNode node on map.NODE_ID=node.NODE_ID where CUSTOMER_ZUID=1 and (STATUS_FLAG=1 OR STATUS_FLAG=1 OR STATUS_FLAG=1);";

	/**
	 * map and map2 both return NODE_ID, so the keys keep the alias prefix: map_NODE_ID at 0 is the
	 * default side and map2_NODE_ID at 1 is the fallback side.
	 */
	public static final int map_NODE_ID = 0;
	public static final String map_NODE_ID_KEY = "map_NODE_ID";
	public static final int map2_NODE_ID = 1;
	public static final String map2_NODE_ID_KEY = "map2_NODE_ID";
	public static final int node_TYPE = 2;
	public static final String node_TYPE_KEY = "node_TYPE";
	public static final int DEF_CONTROLLER_ID = 3;
	public static final String DEF_CONTROLLER_ID_KEY = "DEF_CONTROLLER_ID";
	public static final int FBK_CONTROLLER_ID = 4;
	public static final String FBK_CONTROLLER_ID_KEY = "FBK_CONTROLLER_ID";
    
}
