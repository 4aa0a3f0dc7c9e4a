/*
 * Stores a date format string on one ZDBColumn, identified by both its column ID and its parent
 * view.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOLUMNIMPDATEFORMAT
{
    public static class ARGS
    {
        public static final String DATEFORMAT = "DATEFORMAT";
        public static final String DATEFORMAT_TYPE = "STRING";
        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";
        public static final String COLUMNID = "COLUMNID";
        public static final String COLUMNID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBUpdateColumnImpDateFormat";
    /**
     * The STRING placeholder sits inside single quotes in the template, so the value lands as a
     * SQL literal. The row must match both COLUMNID and PARENTVIEWID, or nothing is updated.
     */
    public static final String TEMPLATE_QUERY = "update ZDBColumn set DATEFORMAT = '${DATEFORMAT:STRING}' where ID = ${COLUMNID:LONG} and PARENTVIEWID = ${VIEWID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBColumn set DATEFORMAT = 'STRING_DATEFORMAT' where ID = 1 and PARENTVIEWID = 1";
}
