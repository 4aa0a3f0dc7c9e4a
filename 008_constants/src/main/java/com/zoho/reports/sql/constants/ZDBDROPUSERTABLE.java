/*
 * Holds a DROP TABLE IF EXISTS statement, which raises no error when the table is absent. The
 * table name is a STRING placeholder and is not quoted.
 */
package com.zoho.reports.sql.constants;

public class ZDBDROPUSERTABLE
{
public static final String QUERY_NAME="ZDBDropUserTable";
public static final String TEMPLATE_QUERY="drop table IF EXISTS ${TABLE_NAME:STRING}";
public static final String DUMMY_QUERY="drop table IF EXISTS STRING_TABLE_NAME";

public static class ARGS
{
public static final String TABLE_NAME="TABLE_NAME";
public static final String TABLE_NAME_TYPE="STRING";
}
}
