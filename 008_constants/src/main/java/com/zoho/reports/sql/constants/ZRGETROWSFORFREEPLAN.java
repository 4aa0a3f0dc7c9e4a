/*
 * Defines an argument-free query that reads NO_OF_ROWS from ZDBPlan for the plan id fixed in the
 * SQL text. With no placeholder, both strings match and ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class ZRGETROWSFORFREEPLAN
{
    public static final String QUERY_NAME = "ZRGetRowsForFreePlan";
    public static final String TEMPLATE_QUERY = "select NO_OF_ROWS from ZDBPlan where PLANID = 7201";
    public static final String DUMMY_QUERY = "select NO_OF_ROWS from ZDBPlan where PLANID = 7201";

    public static final int NO_OF_ROWS=0;
    public static final String NO_OF_ROWS_KEY="NO_OF_ROWS";

    public static class ARGS
    {

    }
}
