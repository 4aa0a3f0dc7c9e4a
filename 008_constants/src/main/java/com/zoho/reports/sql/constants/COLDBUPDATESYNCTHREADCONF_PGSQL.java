/*
 * Holds the named PostgreSQL upsert of a node's core and runnable thread limits in
 * SyncThreadConfiguration, with STATUS set to 1.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATESYNCTHREADCONF_PGSQL
{
    public static final String QUERY_NAME="ColDBUpdateSyncThreadConf_pgsql";
    /**
     * ON CONFLICT (NODEID) needs a unique index or constraint on NODEID. EXCLUDED holds the row
     * this insert tried to add, so a repeat call for node 4 overwrites node 4's limits.
     */
    public static final String TEMPLATE_QUERY="Insert into SyncThreadConfiguration(NODEID,MAXCORETHREADS,MAXRUNNABLETHREADS,STATUS) values(${NODEID:LONG},${MAXCORE:LONG},${MAXRUNNABLE:LONG},1) on conflict (NODEID) do update set MAXCORETHREADS=EXCLUDED.MAXCORETHREADS, MAXRUNNABLETHREADS=EXCLUDED.MAXRUNNABLETHREADS, STATUS=1";
    public static class ARGS 
    {
        public static final String MAXCORE = "MAXCORE";
        public static final String MAXCORE_TYPE="LONG";

        public static final String MAXRUNNABLE = "MAXRUNNABLE";
        public static final String MAXRUNNABLE_TYPE="LONG";

        public static final String NODEID = "NODEID";
        public static final String NODEID_TYPE="LONG";

    }

    public static final String DUMMY_QUERY="Insert into SyncThreadConfiguration(NODEID,MAXCORETHREADS,MAXRUNNABLETHREADS,STATUS) values(1,1,1,1) on conflict (NODEID) do update set MAXCORETHREADS=EXCLUDED.MAXCORETHREADS, MAXRUNNABLETHREADS=EXCLUDED.MAXRUNNABLETHREADS, STATUS=1";
}
