/*
 * Deletes the user-session map rows whose TICKET equals one string argument, keyed as TICKET in
 * ARGS.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DELZROPUSERSESSIONMAPFORTICKET
{
    public static final String QUERY_NAME = "DelZROPUserSessionMapForTicket";

    /**
     * The quotes around the placeholder make the value a string literal; in the sample a STRING
     * argument reads as STRING_ plus its name.
     */
    public static final String TEMPLATE_QUERY = "Delete from ZDBUSERSESSIONMAP where TICKET = '${TICKET:STRING}';";

    public static final String DUMMY_QUERY = "Delete from ZDBUSERSESSIONMAP where TICKET = 'STRING_TICKET';";

    public static class ARGS
    {
        public static final String TICKET = "TICKET";
        public static final String TICKET_TYPE = "STRING";
    }
}
