/*
 * Holds a named delete statement that removes rows of a given table whose given column is below a
 * numeric cutoff, capped by a row limit.
 */
package com.zoho.reports.sql.constants;

public class ZDBCONNMODULECLEANUPWITHLIMIT {

    public static final String QUERY_NAME = "ZDBConnModuleCleanupWithLimit";

    /**
     * TIME and LIMIT are both LONG and unquoted; with LIMIT 100, at most 100 rows below the cutoff
     * go per run.
     */
    public static final String TEMPLATE_QUERY ="delete from ${TABLENAME:STRING} where ${COLUMNNAME:STRING} < ${TIME:LONG} limit ${LIMIT:LONG}";

    public static final String DUMMY_QUERY ="delete from STRING_TABLENAME where STRING_COLUMNNAME < 1 limit 1";

    public static class ARGS
    {

        public static final String TABLENAME = "TABLENAME";

        public static final String TABLENAME_TYPE ="STRING";

        public static final String COLUMNNAME = "COLUMNNAME";

        public static final String COLUMNNAME_TYPE ="STRING";

        public static final String TIME = "TIME";

        public static final String TIME_TYPE ="LONG";

        public static final String LIMIT = "LIMIT";

        public static final String LIMIT_TYPE ="LONG";
    }

}
