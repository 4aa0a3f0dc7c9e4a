/*
 * Defines a query that reads server variables whose names match the STRING VARNAME argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVARIABLEVAL
{

    public static final String QUERY_NAME = "ZDBGetVariableVal";

    public static class ARGS
    {

        public static final String VARNAME = "VARNAME";

        public static final String VARNAME_TYPE = "STRING";

    }

    /**
     * The value is placed inside a LIKE pattern, so the % and _ characters in it act as wildcards.
     * No result index constants are defined for this query.
     */
    public static final String TEMPLATE_QUERY = "show variables like '${VARNAME:STRING}'";

    public static final String DUMMY_QUERY = "show variables like 'STRING_VARNAME'";

}
