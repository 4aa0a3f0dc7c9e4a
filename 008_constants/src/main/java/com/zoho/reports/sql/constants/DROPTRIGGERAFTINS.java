/*
 * Drops, if present, the trigger named after a table with the suffix _aft_ins appended.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPTRIGGERAFTINS
{
    public static final String QUERY_NAME = "DropTriggerAftIns";

    /**
     * A TABLENAME of sales yields sales_aft_ins; the sample yields T_1_aft_ins because IDENTIFIER
     * renders as T_1.
     */
    public static final String TEMPLATE_QUERY = "drop trigger if exists ${TABLENAME:IDENTIFIER}_aft_ins";

    public static final String DUMMY_QUERY = "drop trigger if exists T_1_aft_ins";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
