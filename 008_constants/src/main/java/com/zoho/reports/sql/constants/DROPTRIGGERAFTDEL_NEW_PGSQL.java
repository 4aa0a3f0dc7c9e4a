package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types for Postgres SQL
 */
@SuppressWarnings("ALL")
public class DROPTRIGGERAFTDEL_NEW_PGSQL
{
    public static final String QUERY_NAME = "DropTriggerAftDel_new_pgsql";

    /**
     * Postgres triggers belong to a table, so the table is named twice. One TABLENAME fills both
     * slots, giving "T_1_aft_del on T_1". There is no IF EXISTS.
     */
    public static final String TEMPLATE_QUERY = "drop trigger ${TABLENAME:IDENTIFIER}_aft_del on ${TABLENAME:IDENTIFIER}";

    public static final String DUMMY_QUERY = "drop trigger T_1_aft_del on T_1";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
