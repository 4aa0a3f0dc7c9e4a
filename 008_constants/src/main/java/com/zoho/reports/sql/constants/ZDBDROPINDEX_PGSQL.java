/*
 * Holds a DROP INDEX statement without backtick quoting. The table placeholder follows an SQL
 * line-comment marker, so its value has no effect on what runs.
 */
package com.zoho.reports.sql.constants;

public class ZDBDROPINDEX_PGSQL
{
public static final String QUERY_NAME="ZDBDropIndex_pgsql";
public static final String TEMPLATE_QUERY="DROP INDEX ${IDXNAME:STRING} -- ON ${ZTABNAME:STRING}";
public static final String DUMMY_QUERY="DROP INDEX STRING_IDXNAME -- ON X=Y";

public static class ARGS
{
public static final String ZTABNAME="ZTABNAME";
public static final String ZTABNAME_TYPE="STRING";
public static final String IDXNAME="IDXNAME";
public static final String IDXNAME_TYPE="STRING";
}
}
