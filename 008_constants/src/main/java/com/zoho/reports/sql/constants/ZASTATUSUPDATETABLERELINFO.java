/*
 * Holds an update that sets STATUS, SYSTEMDELETED and LASTMODIFIEDTIME on several ZDBTableRelInfo
 * rows at once, choosing them by a list of ids.
 */
package com.zoho.reports.sql.constants;

public class ZASTATUSUPDATETABLERELINFO {

    public static final String QUERY_NAME = "ZAStatusUpdateTableRelInfo";
    /**
     * RELIDS is a NUMBER_ARRAY placeholder expanded inside IN (...). DUMMY_QUERY shows it as
     * 1,2,3, so three ids update up to three rows in one statement.
     */
    public static final String TEMPLATE_QUERY = "update ZDBTableRelInfo  set STATUS = ${STATUS:LONG},SYSTEMDELETED=${SYSTEMDELETED:LONG},LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG}where ID  IN (${RELIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBTableRelInfo  set STATUS = 1,SYSTEMDELETED=1,LASTMODIFIEDTIME=1where ID  IN (1,2,3)";

    public static class ARGS {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String RELIDS = "RELIDS";
        public static final String RELIDS_TYPE = "NUMBER_ARRAY";
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
        public static final String SYSTEMDELETED = "SYSTEMDELETED";
        public static final String SYSTEMDELETED_TYPE = "LONG";
    
    }
}
