/*
 * Holds a delete that removes one controller-grid-node link from ColDBControllerGridNodeMapping,
 * undoing COLDBADDCONTROLLERMAP.
 */
package com.zoho.reports.sql.constants;

public class COLDBDELETECONTROLLERMAPDETAILS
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

    public static final String QUERY_NAME = "ColDBDeleteControllerMapDetails";

    /**
     * All three ids must match, so other nodes of the same controller in the same grid stay
     * mapped. Once a controller has no mapping left in a grid, the check queries' inner joins
     * return no row for records that point at it.
     */
    public static final String TEMPLATE_QUERY = "DELETE FROM ColDBControllerGridNodeMapping WHERE CONTROLLER_ID=${CONTROLLERID:LONG} AND GRID_ID=${GRIDID:LONG} AND NODE_ID=${NODEID:LONG}";

	public static final String DUMMY_QUERY = "DELETE FROM ColDBControllerGridNodeMapping WHERE CONTROLLER_ID=1 AND GRID_ID=1 AND NODE_ID=1";

    
}
