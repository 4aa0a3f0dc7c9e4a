/*
 * Holds an update that sets STATUS, SYSTEMDELETED, LASTMODIFIEDTIME and REL_TYPE on one
 * ZDBTableRelInfo row.
 */
package com.zoho.reports.sql.constants;

public class ZATABLERELINFOUPDATESTATUSNRELTYPE {

    public static final String QUERY_NAME = "ZATableRelInfoUpdateStatusNRelType";
    /**
     * The query is written as IN (...), but RELID is a single LONG, so one id is substituted. The
     * list form in ZASTATUSUPDATETABLERELINFO takes a NUMBER_ARRAY of ids but does not set
     * REL_TYPE.
     */
    public static final String TEMPLATE_QUERY = "update ZDBTableRelInfo set STATUS = ${STATUS:LONG},SYSTEMDELETED=${SYSTEMDELETED:LONG},LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG},REL_TYPE=${REL_TYPE:LONG}where ID  IN (${RELID:LONG})";
    public static final String DUMMY_QUERY = "update ZDBTableRelInfo set STATUS = 1,SYSTEMDELETED=1,LASTMODIFIEDTIME=1,REL_TYPE=1where ID  IN (1)";

    public static class ARGS {
        public static final String REL_TYPE = "REL_TYPE";
        public static final String REL_TYPE_TYPE = "LONG";
        public static final String RELID = "RELID";
        public static final String RELID_TYPE = "LONG";
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
        public static final String SYSTEMDELETED = "SYSTEMDELETED";
        public static final String SYSTEMDELETED_TYPE = "LONG";
    
    }
}
