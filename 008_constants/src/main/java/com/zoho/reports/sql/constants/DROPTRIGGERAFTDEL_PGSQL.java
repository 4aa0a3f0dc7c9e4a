package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types for Postgres SQL
 */
@SuppressWarnings("ALL")
public class DROPTRIGGERAFTDEL_PGSQL
{
    public static final String QUERY_NAME = "DropTriggerAftDel_pgsql";

    /**
     * Postgres needs the owning table after ON, and the single TABLENAME argument fills both
     * placeholders. IF EXISTS skips a missing trigger.
     */
    public static final String TEMPLATE_QUERY = "drop trigger if exists ${TABLENAME:IDENTIFIER}_aft_del on ${TABLENAME:IDENTIFIER}";

    public static final String DUMMY_QUERY = "drop trigger if exists T_1_aft_del on T_1";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
