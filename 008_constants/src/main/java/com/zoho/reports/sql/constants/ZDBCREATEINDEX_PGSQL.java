/*
 * Holds a named CREATE INDEX statement with unquoted index and table names, the same text as
 * ZDBCREATEINDEXFORTEXT_PGSQL under a different QUERY_NAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBCREATEINDEX_PGSQL {

    public static final String QUERY_NAME = "ZDBCreateIndex_pgsql";

    /**
     * No IF NOT EXISTS is given, so running it again with an index name already in use fails.
     */
    public static final String TEMPLATE_QUERY = "CREATE INDEX ${IDXNAME:STRING} ON ${ZTABNAME:STRING} (${ZCOLNAME:STRING})";

    public static final String DUMMY_QUERY = "CREATE INDEX STRING_IDXNAME ON X=Y (STRING_ZCOLNAME)";

    public static class ARGS {

        public static final String ZTABNAME = "ZTABNAME";
        public static final String ZTABNAME_TYPE = "STRING";
        public static final String IDXNAME = "IDXNAME";
        public static final String IDXNAME_TYPE = "STRING";
        public static final String ZCOLNAME = "ZCOLNAME";
        public static final String ZCOLNAME_TYPE = "STRING";
    }

}
