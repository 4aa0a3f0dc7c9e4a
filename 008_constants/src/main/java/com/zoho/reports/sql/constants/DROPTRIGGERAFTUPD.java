/*
 * Drops, if present, the trigger named after a table with the suffix _aft_upd appended.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPTRIGGERAFTUPD
{
    public static final String QUERY_NAME = "DropTriggerAftUpd";

    /**
     * A TABLENAME of sales yields sales_aft_upd; the one argument supplies only the trigger name.
     */
    public static final String TEMPLATE_QUERY = "drop trigger if exists ${TABLENAME:IDENTIFIER}_aft_upd";

    public static final String DUMMY_QUERY = "drop trigger if exists T_1_aft_upd";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
