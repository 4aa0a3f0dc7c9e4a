package com.zoho.reports.sql.constants;

/**
 * Lists ZDBColumn rows whose REFERREDCOL is any of COLIDS, with no STATUS filter.
 */
public class  ZDBGETREFERRINGCOLS
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetReferringCols";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select ID from ZDBColumn where REFERREDCOL in (${COLIDS:NUMBER_ARRAY})";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select ID from ZDBColumn where REFERREDCOL in (1,2,3)";
    /** Column Positions. */
    public static final int ID = 0;
    public static final String ID_KEY = "ID";
    /**
     * Inner class of ZDBGETREFERRINGCOLS helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** colIds. */
        public static final String COLIDS = "COLIDS";
        /**
         * NUMBER_ARRAY fills the IN list, shown as 1,2,3 in the dummy query.
         */
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }
}
