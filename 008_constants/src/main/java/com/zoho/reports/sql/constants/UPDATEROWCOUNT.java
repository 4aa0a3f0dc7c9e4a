/*
 * Refreshes the stored ROWCOUNT of one table resource by counting the rows of a named table in a
 * subquery.
 */
package com.zoho.reports.sql.constants;

public class UPDATEROWCOUNT {
    public static final String QUERY_NAME = "UpdateRowCount";
    /**
     * TABLENAME is spliced in unquoted as the FROM target, so it must be a table name rather than
     * a value. DBID and TABLEID together pick the ZRTableResource row.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZRTableResource SET ROWCOUNT = (SELECT count(*) FROM ${TABLENAME:STRING}) WHERE DBID = ${DBID:LONG} and TABLEID = ${TABLEID:LONG};";
    public static final String DUMMY_QUERY = "UPDATE ZRTableResource SET ROWCOUNT = (SELECT count(*) FROM STRING_TABLENAME) WHERE DBID = 1 and TABLEID = 1;";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
        public static final String TABLEID = "TABLEID";
        public static final String TABLEID_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
