/*
 * Holds a select that lists the template analysis views of one database. It joins ZAAnalysisView
 * to ZDBDBObject to keep only objects with STATUS 1 and the given DBID, and it leaves out views
 * whose PARENTVIEWID equals the supplied id. The int constants give each returned column's
 * position in the select list, paired with a key string.
 */
package com.zoho.reports.sql.constants;

public class ZATEMPLATEVIEWDETFETCH {

    public static final String QUERY_NAME = "ZATemplateViewDetFetch";
    /**
     * With DBID 1 and PARENTVIEWID 1, as in DUMMY_QUERY, it returns the status-1 template views in
     * database 1 except those whose parent view is 1.
     */
    public static final String TEMPLATE_QUERY = "select za.ID,PARENTVIEWID,GRAPHTYPE,SUBGRAPHTYPE,TYPE from ZAAnalysisView za inner join ZDBDBObject zdbob on zdbob.ID=za.ID where TEMPLATE = true and zdbob.STATUS=1 and zdbob.DBID = ${DBID:LONG} and  PARENTVIEWID != ${PARENTVIEWID:LONG}";
    public static final String DUMMY_QUERY = "select za.ID,PARENTVIEWID,GRAPHTYPE,SUBGRAPHTYPE,TYPE from ZAAnalysisView za inner join ZDBDBObject zdbob on zdbob.ID=za.ID where TEMPLATE = true and zdbob.STATUS=1 and zdbob.DBID = 1 and  PARENTVIEWID != 1";

    public static class ARGS {
        public static final String PARENTVIEWID = "PARENTVIEWID";
        public static final String PARENTVIEWID_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    
    }

    /**
     * Positions 0 to 4 match the select order za.ID, PARENTVIEWID, GRAPHTYPE, SUBGRAPHTYPE, TYPE,
     * so changing the select list means renumbering these.
     */
    public static final int za_ID = 0;
    public static final String za_ID_KEY = "za_ID";

    public static final int PARENTVIEWID = 1;
    public static final String PARENTVIEWID_KEY = "PARENTVIEWID";

    public static final int GRAPHTYPE = 2;
    public static final String GRAPHTYPE_KEY = "GRAPHTYPE";

    public static final int SUBGRAPHTYPE = 3;
    public static final String SUBGRAPHTYPE_KEY = "SUBGRAPHTYPE";

    public static final int TYPE = 4;
    public static final String TYPE_KEY = "TYPE";

}
