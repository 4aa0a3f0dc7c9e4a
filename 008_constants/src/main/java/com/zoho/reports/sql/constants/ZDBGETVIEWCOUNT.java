/*
 * Defines a query that counts ZDBDBObject rows whose TYPE is neither 0 nor 6.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWCOUNT
{

    public static final String QUERY_NAME = "ZDBGetViewCount";

    /**
     * The query takes no arguments, so ARGS is empty.
     */
    public static class ARGS
    {

    }

    /**
     * With no placeholders in it, the template is the same as DUMMY_QUERY.
     */
    public static final String TEMPLATE_QUERY = "select count(*) from ZDBDBObject where TYPE not in (0,6)";

    public static final String DUMMY_QUERY = "select count(*) from ZDBDBObject where TYPE not in (0,6)";

    public static final int count = 0;

    public static final String count_KEY = "count";
}
