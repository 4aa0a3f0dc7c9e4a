/*
 * Builds a single-row insert into ConnectorHistory from eight named markers. ARGS lists each
 * marker with its type so the caller can supply LONG or string values by name.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNECTORHISTORY
{
    public static final String QUERY_NAME = "ZDBInsConnectorHistory";
    /**
     * The template puts quotes around ${MESSAGE:STRING}, but ${ERRORCODE:QUOTED_STRING} sits bare.
     * The substituted ERRORCODE text must therefore bring its own quoting, while MESSAGE is passed
     * as plain text.
     */
    public static final String TEMPLATE_QUERY="insert into ConnectorHistory(ID,CONNDBINFOID,STATUS,ERRORCODE,MESSAGE,STARTTIME,ENDTIME,MODE) values "+
                                                 "(${ID:LONG},${CONNDBINFOID:LONG},${STATUS:LONG},${ERRORCODE:QUOTED_STRING},'${MESSAGE:STRING}',${STARTTIME:LONG},${ENDTIME:LONG},${MODE:LONG})";
    public static final String DUMMY_QUERY="insert into ConnectorHistory(ID,CONNDBINFOID,STATUS,ERRORCODE,MESSAGE,STARTTIME,ENDTIME,MODE) values "+
                                                 "(1,1,1,'''QUOTED_STRING_ERRORCODE''','STRING_MESSAGE',1,1,1)";
    public static class ARGS
    {
        /**
         * Each constant pair names a marker in TEMPLATE_QUERY and the type written after its
         * colon. Their order here does not follow the column order.
         */
        public static final String MESSAGE = "MESSAGE";
        public static final String MESSAGE_TYPE = "STRING";
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String STARTTIME = "STARTTIME";
        public static final String STARTTIME_TYPE = "LONG";
        public static final String ENDTIME = "ENDTIME";
        public static final String ENDTIME_TYPE = "LONG";
        public static final String ERRORCODE = "ERRORCODE";
        public static final String ERRORCODE_TYPE = "QUOTED_STRING";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String MODE = "MODE";
        public static final String MODE_TYPE = "LONG";
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
    }
}
