/*
 * Holds one named delete of ZDBDFSToDB rows for a list of DFSID values. Its NUMBER_ARRAY slot sits
 * inside IN (...) in the same way as in ZDBUsrDelDFS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSRDELIMPORTDFS {
    public static final String QUERY_NAME           = "ZDBUsrDelImportDFS";
    public static final String TEMPLATE_QUERY       = "delete from ZDBDFSToDB where DFSID IN (${DFSIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY          = "delete from ZDBDFSToDB where DFSID IN (1,2,3)";

    public static class ARGS {
        public static final String DFSIDS = "DFSIDS";
        public static final String DFSIDS_TYPE = "NUMBER_ARRAY";
    }
}
