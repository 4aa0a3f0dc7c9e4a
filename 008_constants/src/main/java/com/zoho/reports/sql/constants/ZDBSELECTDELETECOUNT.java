package com.zoho.reports.sql.constants;

/**
 * Defines a query that counts rows and finds the lowest and highest __ZDBID over a from-clause the
 * caller supplies, returning the three values in one row at indexes 0 to 2.
 */
public class ZDBSELECTDELETECOUNT
{

public static class ARGS
{
public static final String TABLENAME_JOIN_WHERE = "TABLENAME_JOIN_WHERE";
/**
 * All of the text after from comes from this one argument: the table plus any join and where
 * clause. Its type is NOT_DEFINED, unlike the typed arguments in the other queries.
 */
public static final String TABLENAME_JOIN_WHERE_TYPE = "NOT_DEFINED";
}

public static final String QUERY_NAME = "ZDBSelectDeleteCount";
/**
 * Under standard SQL aggregate rules, when no rows match, count is 0 while min and max are NULL.
 */
public static final String TEMPLATE_QUERY = "select count(__ZDBID),min(__ZDBID),max(__ZDBID) from ${TABLENAME_JOIN_WHERE}";
public static final String DUMMY_QUERY = "select count(__ZDBID),min(__ZDBID),max(__ZDBID) from UNVALIDATED_TABLENAME_JOIN_WHERE";

public static final int count_ZDBID = 0;
public static final String count_ZDBID_KEY = "count_ZDBID";
public static final int min_ZDBID = 1;
public static final String min_ZDBID_KEY = "min_ZDBID";
public static final int max_ZDBID = 2;
public static final String max_ZDBID_KEY = "max_ZDBID";
}
