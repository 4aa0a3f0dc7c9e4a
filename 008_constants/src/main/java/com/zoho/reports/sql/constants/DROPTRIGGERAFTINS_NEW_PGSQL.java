package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types for Postgres SQL
 */
@SuppressWarnings("ALL")
public class DROPTRIGGERAFTINS_NEW_PGSQL
{
    public static final String QUERY_NAME = "DropTriggerAftIns_new_pgsql";

    /**
     * Postgres drops a trigger per table, so TABLENAME fills both slots. There is no IF EXISTS, so
     * an absent trigger raises an error.
     */
    public static final String TEMPLATE_QUERY = "drop trigger ${TABLENAME:IDENTIFIER}_aft_ins on ${TABLENAME:IDENTIFIER}";

    public static final String DUMMY_QUERY = "drop trigger T_1_aft_ins on T_1";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
