/*
 * Holds a named delete statement that removes rows of a given table whose given column is below a
 * quoted text cutoff, capped by a row limit.
 */
package com.zoho.reports.sql.constants;

public class ZDBCONNMODULECLEANUPDATEASDATEWITHLIMIT {

    public static final String QUERY_NAME = "ZDBConnModuleCleanupDateAsDateWithLimit";

    /**
     * The limit clause caps each run; with LIMIT 500 and 2000 matching rows, one run deletes 500
     * and leaves 1500 for later runs.
     */
    public static final String TEMPLATE_QUERY ="delete from ${TABLENAME:STRING} where ${COLUMNNAME:STRING} < '${TIME:STRING}' limit ${LIMIT:LONG}";

    public static final String DUMMY_QUERY ="delete from STRING_TABLENAME where STRING_COLUMNNAME < 'STRING_TIME' limit 1";

    public static class ARGS
    {

        public static final String TABLENAME = "TABLENAME";

        public static final String TABLENAME_TYPE ="STRING";

        public static final String COLUMNNAME = "COLUMNNAME";

        public static final String COLUMNNAME_TYPE ="STRING";

        public static final String TIME = "TIME";

        public static final String TIME_TYPE ="STRING";

        public static final String LIMIT = "LIMIT";

        public static final String LIMIT_TYPE ="LONG";
    }

}
