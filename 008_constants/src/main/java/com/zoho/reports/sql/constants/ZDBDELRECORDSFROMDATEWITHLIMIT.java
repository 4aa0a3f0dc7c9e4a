/*
 * Deletes rows of a caller-named table whose named column is at or after a numeric TIME, capped at
 * LIMIT rows per execution.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRECORDSFROMDATEWITHLIMIT
{

public static final String QUERY_NAME = "ZDBDelRecordsFromDateWithLimit";

/**
 * TIME 1000 with LIMIT 500 removes up to 500 rows holding 1000 or more, and with no ORDER BY
 * nothing fixes which ones.
 */
public static final String TEMPLATE_QUERY = "delete from ${TABLE:STRING} where ${COLUMN:STRING} >= ${TIME:LONG} LIMIT ${LIMIT:LONG}";

public static class ARGS
{
    public static final String TABLE = "TABLE";
    public static final String TABLE_TYPE = "STRING";
    public static final String COLUMN = "COLUMN";
    public static final String COLUMN_TYPE = "STRING";
    public static final String TIME = "TIME";
    public static final String TIME_TYPE = "LONG";
    public static final String LIMIT = "LIMIT";
    public static final String LIMIT_TYPE = "LONG";
}

public static final String DUMMY_QUERY = "delete from STRING_TABLE where STRING_COLUMN >= 1 LIMIT 1";

}
