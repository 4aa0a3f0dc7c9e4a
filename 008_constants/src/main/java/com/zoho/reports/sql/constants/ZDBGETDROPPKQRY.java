/*
 * Drops the primary key of the table named by TABLENAME. No key name is needed and no result
 * columns are read.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDROPPKQRY {
    public static class ARGS {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
    }
    public static final String QUERY_NAME = "ZDBGetDropPKQry";
    public static final String TEMPLATE_QUERY = "alter table ${TABLENAME:STRING} drop primary key";
    public static final String DUMMY_QUERY = "alter table STRING_TABLENAME drop primary key";
}
