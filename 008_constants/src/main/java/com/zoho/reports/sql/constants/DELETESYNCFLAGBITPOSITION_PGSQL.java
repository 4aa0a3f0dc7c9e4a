/*
 * Holds one named DELETE template with its argument names and types. It removes the bit-position
 * rows of one ZUID_OR_DBID whose ID is the ACTIVE_BIT_ID of a node mapped to any of the given
 * controllers.
 */
package com.zoho.reports.sql.constants;

public class DELETESYNCFLAGBITPOSITION_PGSQL {

    public static final String QUERY_NAME = "DeleteSyncFlagBitPosition_pgsql";

    /**
     * Each placeholder reads ${NAME:TYPE}. The dummy form shows the array written as a comma list,
     * IN (1,2,3), and the LONG id written as 1. Only pos loses rows, while syncmap and map serve
     * as join filters.
     */
    public static final String TEMPLATE_QUERY = "delete from ColDBCustomerSyncFlagBitPosition pos USING ColDBCustomerNodeSyncFlagMapping syncmap, ColDBControllerGridNodeMapping map WHERE pos.ZUID_OR_DBID=syncmap.ZUID_OR_DBID and pos.ID=syncmap.ACTIVE_BIT_ID and syncmap.NODE_ID = map.NODE_ID and map.CONTROLLER_ID IN (${CONTROLLER_IDS:NUMBER_ARRAY}) and pos.ZUID_OR_DBID = ${ID:LONG}";

    public static final String DUMMY_QUERY = "delete from ColDBCustomerSyncFlagBitPosition pos USING ColDBCustomerNodeSyncFlagMapping syncmap, ColDBControllerGridNodeMapping map WHERE pos.ZUID_OR_DBID=syncmap.ZUID_OR_DBID and pos.ID=syncmap.ACTIVE_BIT_ID and syncmap.NODE_ID = map.NODE_ID and map.CONTROLLER_ID IN (1,2,3) and pos.ZUID_OR_DBID = 1";

    public static class ARGS {
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
        public static final String CONTROLLER_IDS = "CONTROLLER_IDS";
        public static final String CONTROLLER_IDS_TYPE = "NUMBER_ARRAY";
    }
}
