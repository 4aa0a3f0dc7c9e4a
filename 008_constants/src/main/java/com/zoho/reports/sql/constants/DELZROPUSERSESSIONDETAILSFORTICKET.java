/*
 * Deletes the session-details rows whose SESSIONID equals one string argument, which is named
 * SESSIONID in both the template and ARGS.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DELZROPUSERSESSIONDETAILSFORTICKET
{
    public static final String QUERY_NAME = "DelZROPUserSessionDetailsForTicket";

    /**
     * The placeholder sits inside single quotes, so the STRING value fills a SQL literal; the
     * sample shows it as 'STRING_SESSIONID'.
     */
    public static final String TEMPLATE_QUERY = "Delete from ZDBSESSIONDETAILS where SESSIONID = '${SESSIONID:STRING}';";

    public static final String DUMMY_QUERY = "Delete from ZDBSESSIONDETAILS where SESSIONID = 'STRING_SESSIONID';";

    public static class ARGS
    {
        public static final String SESSIONID = "SESSIONID";
        public static final String SESSIONID_TYPE = "STRING";
    }
}
