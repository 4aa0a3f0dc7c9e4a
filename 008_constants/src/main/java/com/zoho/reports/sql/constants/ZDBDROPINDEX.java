/*
 * Holds a DROP INDEX statement that takes the index and table names as STRING placeholders, each
 * wrapped in backticks as MySQL-style quoted identifiers.
 */
package com.zoho.reports.sql.constants;

public class ZDBDROPINDEX
{
public static final String QUERY_NAME="ZDBDropIndex";
public static final String TEMPLATE_QUERY="DROP INDEX `${IDXNAME:STRING}` ON `${ZTABNAME:STRING}`";
public static final String DUMMY_QUERY="DROP INDEX `STRING_IDXNAME` ON `X=Y`";

public static class ARGS
{
public static final String ZTABNAME="ZTABNAME";
public static final String ZTABNAME_TYPE="STRING";
public static final String IDXNAME="IDXNAME";
public static final String IDXNAME_TYPE="STRING";
}
}
