/*
 * Holds a named delete statement that removes rows of a given table whose given column is below a
 * cutoff passed as text, along with its placeholder names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBCONNMODULECLEANUPDATEASDATE {

    public static final String QUERY_NAME = "ZDBConnModuleCleanupDateAsDate";

    /**
     * TIME sits inside single quotes, so the cutoff reaches the database as a quoted literal
     * rather than a bare number.
     */
    public static final String TEMPLATE_QUERY ="delete from ${TABLENAME:STRING} where ${COLUMNNAME:STRING} < '${TIME:STRING}'";

    public static final String DUMMY_QUERY ="delete from STRING_TABLENAME where STRING_COLUMNNAME < 'STRING_TIME'";

    public static class ARGS
    {

        public static final String TABLENAME = "TABLENAME";

        public static final String TABLENAME_TYPE ="STRING";

        public static final String COLUMNNAME = "COLUMNNAME";

        public static final String COLUMNNAME_TYPE ="STRING";

        public static final String TIME = "TIME";

        public static final String TIME_TYPE ="STRING";
    }

}
