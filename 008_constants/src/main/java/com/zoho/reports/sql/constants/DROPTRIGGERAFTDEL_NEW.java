/*
 * Drops the trigger named after a table with _aft_del appended, with no existence check.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPTRIGGERAFTDEL_NEW
{
    public static final String QUERY_NAME = "DropTriggerAftDel_new";

    /**
     * Without IF EXISTS the statement errors when the trigger is missing, which differs from the
     * plain variant that has the check.
     */
    public static final String TEMPLATE_QUERY = "drop trigger ${TABLENAME:IDENTIFIER}_aft_del";

    public static final String DUMMY_QUERY = "drop trigger T_1_aft_del";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
