/*
 * Drops the trigger named after a table with _aft_ins appended, with no existence check.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPTRIGGERAFTINS_NEW
{
    public static final String QUERY_NAME = "DropTriggerAftIns_new";

    /**
     * Without IF EXISTS the statement fails when the trigger is absent, whereas the plain variant
     * tolerates that case.
     */
    public static final String TEMPLATE_QUERY = "drop trigger ${TABLENAME:IDENTIFIER}_aft_ins";

    public static final String DUMMY_QUERY = "drop trigger T_1_aft_ins";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
