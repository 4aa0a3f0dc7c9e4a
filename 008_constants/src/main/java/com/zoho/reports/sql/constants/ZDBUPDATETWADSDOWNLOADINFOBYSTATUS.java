/*
 * Moves the ZRTwitterAdsDownloadInfo rows of one CONNMODINFOID from FROMSTATUS to TOSTATUS in a
 * single statement. Rows in any other status are left alone.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETWADSDOWNLOADINFOBYSTATUS {
    /**
     * Because the old status is checked in WHERE, the affected-row count shows how many rows made
     * the move, for example 0 when none were in FROMSTATUS.
     */
    public static final String TEMPLATE_QUERY = "update ZRTwitterAdsDownloadInfo set STATUS=${TOSTATUS:LONG} where CONNMODINFOID = ${CONNMODINFOID:LONG} and STATUS = ${FROMSTATUS:LONG}";
    public static final String DUMMY_QUERY = "update ZRTwitterAdsDownloadInfo set STATUS=1 where CONNMODINFOID = 1 and STATUS = 1";
    public static final String QUERY_NAME = "ZDBUpdateTWAdsDownloadInfoByStatus";

    public static class ARGS {
       public static final String FROMSTATUS = "FROMSTATUS";
        public static final String FROMSTATUS_TYPE = "LONG";
        public static final String TOSTATUS = "TOSTATUS";
        public static final String TOSTATUS_TYPE = "LONG";
        public static final String CONNMODINFOID = "CONNMODINFOID";
        public static final String CONNMODINFOID_TYPE = "LONG";
    }
}
