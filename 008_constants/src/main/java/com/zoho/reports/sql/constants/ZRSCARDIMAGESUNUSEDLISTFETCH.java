/*
 * Selects ZRSCardImageInfo entries whose DFS file is old and rarely used, along with the view's
 * TYPE, ID and DBID. Three LONG arguments set the age cutoff, the counter ceiling and the row cap.
 */
package com.zoho.reports.sql.constants;

public class ZRSCARDIMAGESUNUSEDLISTFETCH{
    public static final String QUERY_NAME = "ZRSCardImagesUnusedListFetch";
    /**
     * CREATEDTIME <= TIMEPERIOD is inclusive, while the SCHEDULE_COUNTER test is strict. With
     * SCHEDULE_COUNTER = 3, counters 0, 1 and 2 match. There is no ORDER BY, so which rows fall
     * inside LIMIT is not defined.
     */
    public static final String TEMPLATE_QUERY ="Select ZRC.DFSID, ZDO.TYPE, ZDO.ID, ZDO.DBID from ZRSCardImageInfo as ZRC     join ZDBDFSFileConfig as ZDFS on ZDFS.ID = ZRC.DFSID     join ZDBDBObject ZDO on ZDO.ID = ZRC.VIEWID    where ZDFS.CREATEDTIME <= ${TIMEPERIOD:LONG} and ZDFS.SCHEDULE_COUNTER<${SCHEDULE_COUNTER:LONG} LIMIT ${ROWS:LONG}";
    public static final String DUMMY_QUERY ="Select ZRC.DFSID, ZDO.TYPE, ZDO.ID, ZDO.DBID from ZRSCardImageInfo as ZRC     join ZDBDFSFileConfig as ZDFS on ZDFS.ID = ZRC.DFSID     join ZDBDBObject ZDO on ZDO.ID = ZRC.VIEWID    where ZDFS.CREATEDTIME <= 1 and ZDFS.SCHEDULE_COUNTER<1 LIMIT 1";
    public static class ARGS{
        //-- START ZRSCARDIMAGESUNUSEDLISTFETCH GLOBAL_PLACEHOLDER
        public static final String TIMEPERIOD = "TIMEPERIOD"; 
        public static final String TIMEPERIOD_TYPE = "LONG"; 
        public static final String SCHEDULE_COUNTER = "SCHEDULE_COUNTER"; 
        public static final String SCHEDULE_COUNTER_TYPE = "LONG"; 
        /**
         * Here ROWS is a LONG row cap, not the OBJECT_2D_ARRAY that the notification inserts use
         * under the same name.
         */
        public static final String ROWS = "ROWS"; 
        public static final String ROWS_TYPE = "LONG"; 
        //-- END ZRSCARDIMAGESUNUSEDLISTFETCH GLOBAL_PLACEHOLDER
    }
    public static final int ZRC_DFSID = 0;
    public static final String ZRC_DFSID_KEY = "ZRC_DFSID";
    public static final int ZDO_TYPE = 1;
    public static final String ZDO_TYPE_KEY = "ZDO_TYPE";
    /**
     * ZDO_ID is the view's ID, because ZDO is joined on ZRC.VIEWID.
     */
    public static final int ZDO_ID = 2;
    public static final String ZDO_ID_KEY = "ZDO_ID";
    public static final int ZDO_DBID = 3;
    public static final String ZDO_DBID_KEY = "ZDO_DBID";
}
