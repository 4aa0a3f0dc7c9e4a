/*
 * Holds one named upsert that records a DFS_ID against a CONNMODINFOID in ZCampaignsModDetails,
 * together with the two slot names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDZCAMPAIGNSMODDFSID {
    public static final String QUERY_NAME = "ZDBUpdZCampaignsModDFSID";
    /**
     * DFS_ID occurs twice, once in VALUES and once after ON DUPLICATE KEY UPDATE, and the single
     * DFS_ID argument fills both. When the key already exists, only DFS_ID is rewritten.
     */
    public static final String TEMPLATE_QUERY = "insert into ZCampaignsModDetails(CONNMODINFOID,DFS_ID) values (${CONNMODINFOID:LONG}, ${DFS_ID:LONG}) ON DUPLICATE KEY UPDATE DFS_ID = ${DFS_ID:LONG}";
    public static final String DUMMY_QUERY = "insert into ZCampaignsModDetails(CONNMODINFOID,DFS_ID) values (1, 1) ON DUPLICATE KEY UPDATE DFS_ID = 1";

    public static class ARGS {
        public static final String DFS_ID = "DFS_ID";
        public static final String DFS_ID_TYPE = "LONG";
        public static final String CONNMODINFOID = "CONNMODINFOID";
        public static final String CONNMODINFOID_TYPE = "LONG";
    }
}
