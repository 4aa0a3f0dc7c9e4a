/*
 * Drops, if present, the table whose name is the argument followed by the fixed suffix _dml_cdc.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPDMLCDCTABLE
{
    public static final String QUERY_NAME = "DropDMLCDCTable";

    /**
     * The suffix follows the placeholder directly, so a TABLENAME of orders yields orders_dml_cdc;
     * the sample gives T_1_dml_cdc.
     */
    public static final String TEMPLATE_QUERY = "Drop table if exists ${TABLENAME:IDENTIFIER}_dml_cdc";

    public static final String DUMMY_QUERY = "Drop table if exists T_1_dml_cdc";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
    }
}
