package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types for Postgres SQL
 */
@SuppressWarnings("ALL")
public class DROPTRIGGERAFTUPD_PGSQL
{
    public static final String QUERY_NAME = "DropTriggerAftUpd_pgsql";

    /**
     * One TABLENAME fills both slots, for example "T_1_aft_upd on T_1". Postgres requires ON
     * table, and IF EXISTS tolerates a missing trigger.
     */
    public static final String TEMPLATE_QUERY = "drop trigger if exists ${TABLENAME:IDENTIFIER}_aft_upd on ${TABLENAME:IDENTIFIER}";

    public static final String DUMMY_QUERY = "drop trigger if exists T_1_aft_upd on T_1";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
