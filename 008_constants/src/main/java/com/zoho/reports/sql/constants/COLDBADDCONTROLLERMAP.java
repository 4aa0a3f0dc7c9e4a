/*
 * Holds an insert that links a controller, a grid and a node in ColDBControllerGridNodeMapping,
 * with the three LONG arguments filling the three columns by placeholder name.
 */
package com.zoho.reports.sql.constants;

public class COLDBADDCONTROLLERMAP
{
    public static class ARGS
    {
		public static final String CONTROLLERID = "CONTROLLERID";
		public static final String CONTROLLERID_TYPE = "LONG";
		public static final String GRIDID = "GRIDID";
		public static final String GRIDID_TYPE = "LONG";
		public static final String NODEID = "NODEID";
		public static final String NODEID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBAddControllerMap";

    /**
     * The check queries join these rows by CONTROLLER_ID and GRID_ID, and
     * COLDBDELETECONTROLLERMAPDETAILS removes one by matching all three ids.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ColDBControllerGridNodeMapping (CONTROLLER_ID,GRID_ID,NODE_ID) VALUES(${CONTROLLERID:LONG},${GRIDID:LONG},${NODEID:LONG})";

	public static final String DUMMY_QUERY = "INSERT INTO ColDBControllerGridNodeMapping (CONTROLLER_ID,GRID_ID,NODE_ID) VALUES(1,1,1)";

    
}
