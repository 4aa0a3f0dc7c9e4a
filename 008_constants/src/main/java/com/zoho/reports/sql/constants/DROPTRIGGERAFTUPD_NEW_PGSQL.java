package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types for Postgres SQL
 */
@SuppressWarnings("ALL")
public class DROPTRIGGERAFTUPD_NEW_PGSQL
{
    public static final String QUERY_NAME = "DropTriggerAftUpd_new_pgsql";

    /**
     * TABLENAME appears twice because Postgres triggers are dropped per table, and both slots take
     * the same value. This lacks IF EXISTS.
     */
    public static final String TEMPLATE_QUERY = "drop trigger ${TABLENAME:IDENTIFIER}_aft_upd on ${TABLENAME:IDENTIFIER}";

    public static final String DUMMY_QUERY = "drop trigger T_1_aft_upd on T_1";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
