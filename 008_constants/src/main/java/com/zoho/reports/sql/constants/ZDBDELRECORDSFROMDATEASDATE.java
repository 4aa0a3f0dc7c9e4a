/*
 * Same delete as the numeric-time form, except that TIME is text the template wraps in single
 * quotes, so the column is compared with a string literal.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRECORDSFROMDATEASDATE
{

public static final String QUERY_NAME = "ZDBDelRecordsFromDateAsDate";

public static final String TEMPLATE_QUERY = "delete from ${TABLE:STRING} where ${COLUMN:STRING} >= '${TIME:STRING}'";

public static class ARGS
{
    public static final String TABLE = "TABLE";
    public static final String TABLE_TYPE = "STRING";
    public static final String COLUMN = "COLUMN";
    public static final String COLUMN_TYPE = "STRING";
    public static final String TIME = "TIME";
    /**
     * Pass TIME without quotes, because the template adds them.
     */
    public static final String TIME_TYPE = "STRING";
}

public static final String DUMMY_QUERY = "delete from STRING_TABLE where STRING_COLUMN >= 'STRING_TIME'";

}
