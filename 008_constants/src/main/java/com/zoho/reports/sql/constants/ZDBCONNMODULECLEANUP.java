/*
 * Holds a named delete statement that removes rows of a given table whose given column is below a
 * numeric cutoff, along with its placeholder names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBCONNMODULECLEANUP {

    public static final String QUERY_NAME = "ZDBConnModuleCleanup";

    /**
     * TIME is spliced without quotes, so a cutoff of 1000 deletes every row whose column value is
     * below 1000.
     */
    public static final String TEMPLATE_QUERY ="delete from ${TABLENAME:STRING} where ${COLUMNNAME:STRING} < ${TIME:LONG}";

    public static final String DUMMY_QUERY ="delete from STRING_TABLENAME where STRING_COLUMNNAME < 1";

    public static class ARGS
    {

        public static final String TABLENAME = "TABLENAME";

        public static final String TABLENAME_TYPE ="STRING";

        public static final String COLUMNNAME = "COLUMNNAME";

        public static final String COLUMNNAME_TYPE ="STRING";

        public static final String TIME = "TIME";

        public static final String TIME_TYPE ="LONG";
    }

}
