/*
 * Sets STATUS on ZRTwitterAdsDownloadInfo rows that match both a CONNMODINFOID and a JOBID, so the
 * same connection's other jobs keep their status. The new status is written whatever the row held
 * before.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETWADSDOWNLOADINFO {
    public static final String TEMPLATE_QUERY = "update ZRTwitterAdsDownloadInfo set STATUS=${STATUS:LONG} where CONNMODINFOID = ${CONNMODINFOID:LONG} and JOBID = ${JOBID:LONG}";
    public static final String DUMMY_QUERY = "update ZRTwitterAdsDownloadInfo set STATUS=1 where CONNMODINFOID = 1 and JOBID = 1";
    public static final String QUERY_NAME = "ZDBUpdateTWAdsDownloadInfo";

    public static class ARGS {
       public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String CONNMODINFOID = "CONNMODINFOID";
        public static final String CONNMODINFOID_TYPE = "LONG";
        public static final String JOBID = "JOBID";
        public static final String JOBID_TYPE = "LONG";
    }
}
