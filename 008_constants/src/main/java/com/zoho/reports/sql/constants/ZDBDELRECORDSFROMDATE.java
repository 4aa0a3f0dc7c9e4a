/*
 * Names and templates a delete of every row in a caller-named table whose named column is at or
 * after a numeric TIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRECORDSFROMDATE
{

public static final String QUERY_NAME = "ZDBDelRecordsFromDate";

/**
 * The test is >=, so TIME 1000 removes rows holding 1000 or 1500 but keeps 999.
 */
public static final String TEMPLATE_QUERY = "delete from ${TABLE:STRING} where ${COLUMN:STRING} >= ${TIME:LONG}";

public static class ARGS
{
    public static final String TABLE = "TABLE";
    public static final String TABLE_TYPE = "STRING";
    public static final String COLUMN = "COLUMN";
    public static final String COLUMN_TYPE = "STRING";
    public static final String TIME = "TIME";
    public static final String TIME_TYPE = "LONG";
}

public static final String DUMMY_QUERY = "delete from STRING_TABLE where STRING_COLUMN >= 1";

}
