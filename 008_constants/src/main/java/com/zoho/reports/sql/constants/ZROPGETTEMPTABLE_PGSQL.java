/*
 * Same query text, result column and empty ARGS as ZROPGETTEMPTABLE, registered under a separate
 * query name. The comma-joined table names come back in the single column statement at index 0,
 * which is NULL when no tempignore table exists.
 */
package com.zoho.reports.sql.constants;

public class ZROPGETTEMPTABLE_PGSQL
{
    /**
     * Differs from ZROPGETTEMPTABLE's name in its suffix and in letter case.
     */
    public static final String QUERY_NAME= "ZROPGetTempTable_pgsql";

    public static final String TEMPLATE_QUERY= "SELECT string_agg(table_name, \',\') AS statement FROM information_schema.tables WHERE table_name like \'tempignore%\'";

    public static final String DUMMY_QUERY= "SELECT string_agg(table_name, \',\') AS statement FROM information_schema.tables WHERE table_name like \'tempignore%\'";

    public static final int statement = 0;
    public static final String statement_KEY = "statement";

    public static  class ARGS
    {
    }
}
