/*
 * Drops, if present, the trigger named after a table with the suffix _aft_del appended.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPTRIGGERAFTDEL
{
    public static final String QUERY_NAME = "DropTriggerAftDel";

    /**
     * The name is built by plain concatenation, so a TABLENAME of sales drops sales_aft_del; this
     * form names no table after the trigger.
     */
    public static final String TEMPLATE_QUERY = "drop trigger if exists ${TABLENAME:IDENTIFIER}_aft_del";

    public static final String DUMMY_QUERY = "drop trigger if exists T_1_aft_del";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
