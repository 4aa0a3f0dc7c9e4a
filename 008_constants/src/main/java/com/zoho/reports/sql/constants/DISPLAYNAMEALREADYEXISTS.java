/*
 * Looks up the display names of agents that belong to one owner, have an AGENT_STATUS other than
 * '-1' and match a name pattern. Callers read the single result column by its index or its key.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DISPLAYNAMEALREADYEXISTS
{
    public static final String QUERY_NAME = "DisplayNameAlreadyExists";

    /**
     * DISPLAY_NAME is compared with LIKE, so any % or _ in the argument acts as a wildcard. The
     * LONG owner id is written inside quotes and shows as '1' in the sample.
     */
    public static final String TEMPLATE_QUERY = "select DISPLAY_NAME from ZDBAgent where AGENT_STATUS != '-1' AND OWNER_ZUID = '${OWNER_ZUID:LONG}' AND DISPLAY_NAME LIKE '${DISPLAY_NAME:STRING}';";

    public static final String DUMMY_QUERY = "select DISPLAY_NAME from ZDBAgent where AGENT_STATUS != '-1' AND OWNER_ZUID = '1' AND DISPLAY_NAME LIKE 'STRING_DISPLAY_NAME';";

    /**
     * Zero-based position of DISPLAY_NAME in the select list; it pairs with the column key below.
     */
    public static final int DISPLAY_NAME = 0;
    public static final String DISPLAY_NAME_KEY = "DISPLAY_NAME";

    public static class ARGS
    {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
        public static final String DISPLAY_NAME = "DISPLAY_NAME";
        public static final String DISPLAY_NAME_TYPE = "STRING";
    }
}
