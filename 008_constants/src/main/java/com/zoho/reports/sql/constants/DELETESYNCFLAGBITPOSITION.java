/*
 * Holds a delete that removes ColDBCustomerSyncFlagBitPosition rows for one ZUID_OR_DBID, but only
 * the rows reached through the listed controllers.
 */
package com.zoho.reports.sql.constants;

public class DELETESYNCFLAGBITPOSITION {

    public static final String QUERY_NAME = "DeleteSyncFlagBitPosition";

    /**
     * pos joins ColDBCustomerNodeSyncFlagMapping on ZUID_OR_DBID and on ID equal to ACTIVE_BIT_ID,
     * then joins ColDBControllerGridNodeMapping by NODE_ID; a row is deleted only if its node's
     * CONTROLLER_ID is in CONTROLLER_IDS and its ZUID_OR_DBID equals ID.
     */
    public static final String TEMPLATE_QUERY = "delete from pos USING ColDBCustomerSyncFlagBitPosition pos inner join ColDBCustomerNodeSyncFlagMapping syncmap on pos.ZUID_OR_DBID=syncmap.ZUID_OR_DBID and pos.ID=syncmap.ACTIVE_BIT_ID inner join ColDBControllerGridNodeMapping map on syncmap.NODE_ID = map.NODE_ID WHERE map.CONTROLLER_ID IN (${CONTROLLER_IDS:NUMBER_ARRAY}) and pos.ZUID_OR_DBID = ${ID:LONG}";

    public static final String DUMMY_QUERY = "delete from pos USING ColDBCustomerSyncFlagBitPosition pos inner join ColDBCustomerNodeSyncFlagMapping syncmap on pos.ZUID_OR_DBID=syncmap.ZUID_OR_DBID and pos.ID=syncmap.ACTIVE_BIT_ID inner join ColDBControllerGridNodeMapping map on syncmap.NODE_ID = map.NODE_ID WHERE map.CONTROLLER_ID IN (1,2,3) and pos.ZUID_OR_DBID = 1";

    public static class ARGS{

        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
        public static final String CONTROLLER_IDS = "CONTROLLER_IDS";
        public static final String CONTROLLER_IDS_TYPE = "NUMBER_ARRAY";
    }
}
