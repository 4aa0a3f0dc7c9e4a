/*
 * Holds a named CREATE INDEX statement for text columns that indexes only a leading prefix of the
 * column, with backtick-quoted index and table names.
 */
package com.zoho.reports.sql.constants;

public class ZDBCREATEINDEXFORTEXT {

    public static final String QUERY_NAME = "ZDBCreateIndexForText";

    /**
     * KEYLENGTH is typed STRING but sits as the prefix length. For example, ZCOLNAME NAME with
     * KEYLENGTH 20 gives (NAME(20)), which indexes the first 20 characters.
     */
    public static final String TEMPLATE_QUERY = "CREATE INDEX `${IDXNAME:STRING}` ON `${ZTABNAME:STRING}` (${ZCOLNAME:STRING}(${KEYLENGTH:STRING}))";

    public static final String DUMMY_QUERY = "CREATE INDEX `STRING_IDXNAME` ON `X=Y` (STRING_ZCOLNAME(STRING_KEYLENGTH))";

    public static class ARGS {

        public static final String ZTABNAME = "ZTABNAME";
        public static final String ZTABNAME_TYPE = "STRING";
        public static final String IDXNAME = "IDXNAME";
        public static final String IDXNAME_TYPE = "STRING";
        public static final String ZCOLNAME = "ZCOLNAME";
        public static final String ZCOLNAME_TYPE = "STRING";
        public static final String KEYLENGTH = "KEYLENGTH";
        public static final String KEYLENGTH_TYPE = "STRING";
    }

}
