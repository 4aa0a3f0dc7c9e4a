/*
 * Holds one named delete of ZDBDFSToUser rows for a list of DFSID values. The NUMBER_ARRAY slot is
 * placed inside IN (...), and DUMMY_QUERY fills it as 1,2,3.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSRDELDFS {
    public static final String QUERY_NAME           = "ZDBUsrDelDFS";
    public static final String TEMPLATE_QUERY       = "delete from  ZDBDFSToUser where DFSID IN (${DFSIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY          = "delete from  ZDBDFSToUser where DFSID IN (1,2,3)";

    public static class ARGS {
        public static final String DFSIDS = "DFSIDS";
        public static final String DFSIDS_TYPE = "NUMBER_ARRAY";
    }
}
