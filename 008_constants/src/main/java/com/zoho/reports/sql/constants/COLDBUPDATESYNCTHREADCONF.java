/*
 * Holds the named MySQL upsert that sets a node's core and runnable thread limits in
 * SyncThreadConfiguration and sets STATUS to 1.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATESYNCTHREADCONF
{
    public static final String QUERY_NAME="ColDBUpdateSyncThreadConf";
    /**
     * The ARGS keys MAXCORE and MAXRUNNABLE fill MAXCORETHREADS and MAXRUNNABLETHREADS. On a
     * duplicate key, VALUES(...) copies the new limits in and STATUS goes back to 1.
     */
    public static final String TEMPLATE_QUERY="Insert into SyncThreadConfiguration(NODEID,MAXCORETHREADS,MAXRUNNABLETHREADS,STATUS) values(${NODEID:LONG},${MAXCORE:LONG},${MAXRUNNABLE:LONG},1) ON DUPLICATE KEY UPDATE MAXCORETHREADS=VALUES(MAXCORETHREADS), MAXRUNNABLETHREADS=VALUES(MAXRUNNABLETHREADS), STATUS=1";
    public static class ARGS
    {
        public static final String MAXCORE = "MAXCORE";
        public static final String MAXCORE_TYPE="LONG";

        public static final String MAXRUNNABLE = "MAXRUNNABLE";
        public static final String MAXRUNNABLE_TYPE="LONG";

        public static final String NODEID = "NODEID";
        public static final String NODEID_TYPE="LONG";

    }

    /**
     * Every LONG slot set to 1.
     */
    public static final String DUMMY_QUERY="Insert into SyncThreadConfiguration(NODEID,MAXCORETHREADS,MAXRUNNABLETHREADS,STATUS) values(1,1,1,1) ON DUPLICATE KEY UPDATE MAXCORETHREADS=VALUES(MAXCORETHREADS), MAXRUNNABLETHREADS=VALUES(MAXRUNNABLETHREADS), STATUS=1";
}
