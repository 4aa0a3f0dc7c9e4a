/*
 * Deletes the TableDetails rows whose TABLE_NAME equals one argument.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPTABLEDETAILS
{
    public static final String QUERY_NAME = "dropTableDetails";

    /**
     * This uses the same FORMATTED_STRING type as the geo table drop, but inside quotes, so the
     * value is compared as a literal against TABLE_NAME.
     */
    public static final String TEMPLATE_QUERY = "DELETE FROM TableDetails where TABLE_NAME='${TABLENAME:FORMATTED_STRING}';";

    public static final String DUMMY_QUERY = "DELETE FROM TableDetails where TABLE_NAME='FORMATTED_STRING_TABLENAME';";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "FORMATTED_STRING";
    }
}
