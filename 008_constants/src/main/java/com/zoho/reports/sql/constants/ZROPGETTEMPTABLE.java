/*
 * Holds a query with no markers that joins, with commas, the names of every table in
 * information_schema.tables starting with tempignore into one value aliased statement, read at
 * index 0. string_agg returns NULL rather than a string when no table matches.
 */
package com.zoho.reports.sql.constants;

public class ZROPGETTEMPTABLE
{
    public static final String QUERY_NAME= "ZRopGetTempTable";

    public static final String TEMPLATE_QUERY= "SELECT string_agg(table_name, \',\') AS statement FROM information_schema.tables WHERE table_name like \'tempignore%\'";

    public static final String DUMMY_QUERY= "SELECT string_agg(table_name, \',\') AS statement FROM information_schema.tables WHERE table_name like \'tempignore%\'";

    public static final int statement = 0;
    public static final String statement_KEY = "statement";

    /**
     * Empty because the query contains no markers.
     */
    public static  class ARGS
    {
    }
}
