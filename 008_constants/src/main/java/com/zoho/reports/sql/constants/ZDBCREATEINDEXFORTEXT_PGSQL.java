/*
 * Holds a named CREATE INDEX statement without backtick quoting or a key length. Its text matches
 * ZDBCREATEINDEX_PGSQL, and only QUERY_NAME differs.
 */
package com.zoho.reports.sql.constants;

public class ZDBCREATEINDEXFORTEXT_PGSQL {

    public static final String QUERY_NAME = "ZDBCreateIndexForText_pgsql";

    /**
     * ZCOLNAME is unquoted and can list several columns, as in A,B.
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
