/*
 * Holds the named UPDATE that sets TAKEOVERSTATUS in ConnectorDBInfo for a given ZUID, with its
 * two LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRCHANGETAKEOVERSTATUSINCONNECTORDBINFO
{
    public static final String QUERY_NAME = "ZRChangeTakeoverStatusInConnectorDBInfo";
    /**
     * Every row with that ZUID is updated; if none exist, nothing changes.
     */
    public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set TAKEOVERSTATUS = ${STATUS:LONG} where ZUID=${ZUID:LONG}";
    public static final String DUMMY_QUERY = "update ConnectorDBInfo set TAKEOVERSTATUS = 1 where ZUID=1";
    public static class ARGS
    {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}
