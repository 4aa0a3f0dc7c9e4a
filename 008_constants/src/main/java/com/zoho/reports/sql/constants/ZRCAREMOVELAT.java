/*
 * Defines the named delete that clears stored last-accessed times in ZRCACommentsAccessedTime for
 * a list of objects in one statement. OBJIDS expands into the IN list.
 */
package com.zoho.reports.sql.constants;

public class ZRCAREMOVELAT
{
    public static class ARGS
    {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
    }

    public static final String QUERY_NAME = "ZRCARemoveLAT";
    public static final String TEMPLATE_QUERY = "delete from ZRCACommentsAccessedTime where OBJID in (${OBJIDS:NUMBER_ARRAY})";
    /**
     * Literal form with OBJIDS written as 1,2,3.
     */
    public static final String DUMMY_QUERY = "delete from ZRCACommentsAccessedTime where OBJID in (1,2,3)";
}
