package com.zoho.reports.sql.constants;

/**
 * Unlike the other relation lookups, there is no STATUS filter, so relations in any status are
 * matched by their JOIN_DATA text.
 */
public class  ZDBGETRELINFOBYJOINSTRANYSTATUS
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRelInfoByJoinStrAnyStatus";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "Select ID from ZDBTableRelInfo where JOIN_DATA=${JOIN_STR:QUOTED_STRING}";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "Select ID from ZDBTableRelInfo where JOIN_DATA='''QUOTED_STRING_JOIN_STR'''";
    /** Column Positions. */
    public static final int ID = 0;
    public static final String ID_KEY = "ID";
    /**
     * Inner class of ZDBGETRELINFOBYJOINSTRANYSTATUS helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** relationStr. */
        public static final String JOIN_STR = "JOIN_STR";
        /**
         * QUOTED_STRING makes the value a quoted literal, as the dummy query shows.
         */
        public static final String JOIN_STR_TYPE = "QUOTED_STRING";
    }
}
