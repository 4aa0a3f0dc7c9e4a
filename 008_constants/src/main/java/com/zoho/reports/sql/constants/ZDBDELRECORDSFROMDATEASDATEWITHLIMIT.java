/*
 * Deletes rows of a caller-named table whose named column is at or after a quoted text TIME,
 * removing at most LIMIT rows per execution.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRECORDSFROMDATEASDATEWITHLIMIT
{

public static final String QUERY_NAME = "ZDBDelRecordsFromDateAsDateWithLimit";

/**
 * With no ORDER BY, the statement leaves open which of the matching rows fall within the LIMIT.
 */
public static final String TEMPLATE_QUERY = "delete from ${TABLE:STRING} where ${COLUMN:STRING} >= '${TIME:STRING}' LIMIT ${LIMIT:LONG}";

public static class ARGS
{
    public static final String TABLE = "TABLE";
    public static final String TABLE_TYPE = "STRING";
    public static final String COLUMN = "COLUMN";
    public static final String COLUMN_TYPE = "STRING";
    public static final String TIME = "TIME";
    public static final String TIME_TYPE = "STRING";
    public static final String LIMIT = "LIMIT";
    public static final String LIMIT_TYPE = "LONG";
}

public static final String DUMMY_QUERY = "delete from STRING_TABLE where STRING_COLUMN >= 'STRING_TIME' LIMIT 1";

}
