package com.zoho.reports.sql.constants;

/**
 * Defines an update on a caller-named table and column that sets the column to a caller-given
 * value, with all three passed as STRING arguments.
 */
public class ZDBSETDEFAULTVALUEAFTERPHYSICALTOLOGICALCHANGE
{

public static class ARGS
{
public static final String COL_NAME = "COL_NAME";
public static final String COL_NAME_TYPE = "STRING";
public static final String TABLE_NAME = "TABLE_NAME";
public static final String TABLE_NAME_TYPE = "STRING";
public static final String DEFAULT_VAL = "DEFAULT_VAL";
public static final String DEFAULT_VAL_TYPE = "STRING";
}

public static final String QUERY_NAME = "ZDBSetDefaultValueAfterPhysicalToLogicalChange";
/**
 * None of the three placeholders is quoted, so each string goes in as raw SQL text. DEFAULT_VAL
 * must carry its own quotes if it is meant as a string literal. COL_NAME is used twice.
 */
public static final String TEMPLATE_QUERY = "Update ${TABLE_NAME:STRING} set ${COL_NAME:STRING} = ${DEFAULT_VAL:STRING} where ${COL_NAME:STRING} = null";
public static final String DUMMY_QUERY = "Update STRING_TABLE_NAME set STRING_COL_NAME = STRING_DEFAULT_VAL where STRING_COL_NAME = null";

}
