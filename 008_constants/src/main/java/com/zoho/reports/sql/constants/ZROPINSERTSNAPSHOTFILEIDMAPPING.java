/*
 * Holds the INSERT that adds one row to ZROPSNAPSHOTFILEIDMAPPING tying a FILEID to a PATH for a
 * ZUID and DBID with a MODIFIEDTIME, with ARGS naming its five markers.
 */
package com.zoho.reports.sql.constants;

public class ZROPINSERTSNAPSHOTFILEIDMAPPING
{
    public static final String QUERY_NAME= "ZROPInsertSnapshotFileIDMapping";

    /**
     * PATH is the only quoted, untyped marker; the other four are LONG and unquoted. In
     * DUMMY_QUERY each LONG becomes 1 and PATH becomes UNVALIDATED_PATH.
     */
    public static final String TEMPLATE_QUERY= "INSERT INTO ZROPSNAPSHOTFILEIDMAPPING(FILEID,PATH,ZUID,DBID,MODIFIEDTIME) VALUES(${FILEID:LONG},\'${PATH}\',${ZUID:LONG},${DBID:LONG},${MODIFIEDTIME:LONG});";

    public static final String DUMMY_QUERY= "INSERT INTO ZROPSNAPSHOTFILEIDMAPPING(FILEID,PATH,ZUID,DBID,MODIFIEDTIME) VALUES(1,\'UNVALIDATED_PATH\',1,1,1);";


    public static  class ARGS
    {
        public static final String PATH = "PATH";
        public static final String PATH_TYPE = "NOT_DEFINED";
        public static final String MODIFIEDTIME = "MODIFIEDTIME";
        public static final String MODIFIEDTIME_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String FILEID = "FILEID";
        public static final String FILEID_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}
