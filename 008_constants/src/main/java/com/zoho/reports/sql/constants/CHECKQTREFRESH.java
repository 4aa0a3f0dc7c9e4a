/*
 * Holds the CheckQTRefresh select, which returns those IDs from a given list whose ZDBQueryTable
 * row has NEEDS_REFRESH set.
 */
package com.zoho.reports.sql.constants;

public class CHECKQTREFRESH{
    public static final String QUERY_NAME = "CheckQTRefresh";

    /**
     * OBJIDSLIST expands inside IN (...), so with 1,2,3 only those of the three flagged for
     * refresh are returned.
     */
    public static final String TEMPLATE_QUERY = "select ID from ZDBQueryTable where NEEDS_REFRESH=true and ID IN (${OBJIDSLIST:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "select ID from ZDBQueryTable where NEEDS_REFRESH=true and ID IN (1,2,3)";

    public static class ARGS {
        public static final String OBJIDSLIST = "OBJIDSLIST";
        public static final String OBJIDSLIST_TYPE = "NUMBER_ARRAY";

    }

    public static final int ID = 0;

    public static final String ID_KEY = "ID";

}
