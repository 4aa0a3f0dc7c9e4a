/*
 * Lists the ids of alerts with a given STATUS whose view belongs to any of the given databases,
 * newest first by CREATEDTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBALERTSCHLISTBYSTATUS {

    /**
     * The join through ZDBDBObject maps each alert's VIEWID to a DBID, which is how the DBIDS
     * filter applies. For example, STATUS 1 with DBIDS 1,2,3 returns the ids of status-1 alerts on
     * views in those three databases.
     */
    public static final String TEMPLATE_QUERY = "SELECT zra.ALERTID FROM ZRAlert zra inner join ZDBDBObject zo on zra.VIEWID=zo.ID WHERE zra.STATUS=${STATUS:LONG} AND zo.DBID in (${DBIDS:NUMBER_ARRAY}) order by zra.CREATEDTIME desc";

    public static final String DUMMY_QUERY = "SELECT zra.ALERTID FROM ZRAlert zra inner join ZDBDBObject zo on zra.VIEWID=zo.ID WHERE zra.STATUS=1 AND zo.DBID in (1,2,3) order by zra.CREATEDTIME desc";

    public static final String QUERY_NAME = "ZDBAlertSchListByStatus";

    /**
     * zra_ALERTID at index 0 is the only result column.
     */
    public static final int zra_ALERTID = 0;
    public static final String zra_ALERTID_KEY = "zra_ALERTID";

    public static class ARGS {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String DBIDS = "DBIDS";
        public static final String DBIDS_TYPE = "NUMBER_ARRAY";
    }


}
