/*
 * Drops a named constraint from a table. Unlike ZDBGETDROPPKQRY, the constraint name comes in
 * separately as CONSTRAINTNAME rather than being derived from TABLENAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDROPPKQRY_PGSQL {
    public static class ARGS {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
        public static final String CONSTRAINTNAME = "CONSTRAINTNAME";
        public static final String CONSTRAINTNAME_TYPE = "STRING";
    }
    public static final String QUERY_NAME = "ZDBGetDropPKQry_pgsql";
    public static final String TEMPLATE_QUERY = "ALTER TABLE ${TABLENAME:STRING} DROP CONSTRAINT ${CONSTRAINTNAME:STRING}";
    public static final String DUMMY_QUERY = "ALTER TABLE STRING_TABLENAME DROP CONSTRAINT STRING_CONSTRAINTNAME";
}
