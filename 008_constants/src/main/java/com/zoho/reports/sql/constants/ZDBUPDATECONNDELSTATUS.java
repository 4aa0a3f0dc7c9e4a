/*
 * Records a numeric DELETESTATUS on one ConnectorDBInfo row.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONNDELSTATUS
{
    public static class ARGS
    {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBUpdateConnDelStatus";
    /**
     * STATUS fills DELETESTATUS and CONNDBINFOID picks the row. ARGS lists both names with LONG
     * types, matching the template's ${...:LONG} markers.
     */
    public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set DELETESTATUS=${STATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "update ConnectorDBInfo set DELETESTATUS=1 where CONNDBINFOID = 1";
}
