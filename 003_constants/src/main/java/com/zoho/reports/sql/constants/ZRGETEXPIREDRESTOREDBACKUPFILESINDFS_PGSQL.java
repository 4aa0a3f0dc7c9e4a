/*
 * Holds the PostgreSQL query that finds DFS file records tied to restoration requests with
 * RESTORATION_STATUS 1 that finished at least EXPIRE_DAYS ago, with results capped at ROWS. It
 * also holds the argument metadata and the result column positions.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetExpiredRestoredBackupFilesInDFS_pgsql Query Info.
 */
public class ZRGETEXPIREDRESTOREDBACKUPFILESINDFS_PGSQL{
    public static final String QUERY_NAME = "ZRGetExpiredRestoredBackupFilesInDFS_pgsql";
    /**
     * extract(epoch from now()) gives seconds, so the cutoff is worked out in seconds and then
     * multiplied by 1000 to compare with RESTORATION_COMPLETED_TIME in milliseconds. For
     * EXPIRE_DAYS 7 the amount subtracted is 7*24*60*60 = 604800 seconds. Without DISTINCT, a file
     * reached through several bdfs rows can appear more than once.
     */
    public static final String TEMPLATE_QUERY = "select fc.ID,fc.OWNER_ZUID,fc.BLOCK_ID,fc.FILEPATH from ZDBDFSFileConfig fc join ZRBackupRestoredDataInDFS bdfs on bdfs.DFSID = fc.ID join ZRDataBackupRestorationRequest br on br.ID= bdfs.RESTORE_REQ_ID where br.RESTORATION_COMPLETED_TIME<=(extract(epoch from now()) - (${EXPIRE_DAYS:LONG}*24*60*60))*1000 and br.RESTORATION_STATUS=1 LIMIT ${ROWS:LONG}";

    public static class ARGS{
        public static final String ROWS = "ROWS";
        public static final String ROWS_TYPE = "LONG";
        public static final String EXPIRE_DAYS = "EXPIRE_DAYS";
        public static final String EXPIRE_DAYS_TYPE = "LONG";
    }

    public static final String DUMMY_QUERY = "select fc.ID,fc.OWNER_ZUID,fc.BLOCK_ID,fc.FILEPATH from ZDBDFSFileConfig fc join ZRBackupRestoredDataInDFS bdfs on bdfs.DFSID = fc.ID join ZRDataBackupRestorationRequest br on br.ID= bdfs.RESTORE_REQ_ID where br.RESTORATION_COMPLETED_TIME<=(extract(epoch from now()) - (1*24*60*60))*1000 and br.RESTORATION_STATUS=1 LIMIT 1";
    /**
     * fc_ID through fc_FILEPATH index the four selected columns from 0.
     */
    public static final int fc_ID = 0;
    public static final String fc_ID_KEY = "fc_ID";
    public static final int fc_OWNER_ZUID = 1;
    public static final String fc_OWNER_ZUID_KEY = "fc_OWNER_ZUID";
    public static final int fc_BLOCK_ID = 2;
    public static final String fc_BLOCK_ID_KEY = "fc_BLOCK_ID";
    public static final int fc_FILEPATH = 3;
    public static final String fc_FILEPATH_KEY = "fc_FILEPATH";
}
