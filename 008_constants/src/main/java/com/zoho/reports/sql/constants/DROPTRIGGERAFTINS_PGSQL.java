package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types for Postgres SQL
 */
@SuppressWarnings("ALL")
public class DROPTRIGGERAFTINS_PGSQL
{
    public static final String QUERY_NAME = "DropTriggerAftIns_pgsql";

    /**
     * TABLENAME fills both placeholders, for example "T_1_aft_ins on T_1". Postgres needs the
     * table after ON, and IF EXISTS skips absent triggers.
     */
    public static final String TEMPLATE_QUERY = "drop trigger if exists ${TABLENAME:IDENTIFIER}_aft_ins on ${TABLENAME:IDENTIFIER}";

    public static final String DUMMY_QUERY = "drop trigger if exists T_1_aft_ins on T_1";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
