/*
 * Defines the named query that reads the stored LASTACCESSEDTIME for one object and user pair from
 * ZRCACommentsAccessedTime. OBJID and ZUID both bind as longs.
 */
package com.zoho.reports.sql.constants;

public class ZRCAGETLATCOMMENTS
{
    public static class ARGS
    {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZRCAGetLATComments";
    public static final String TEMPLATE_QUERY = "select LASTACCESSEDTIME from ZRCACommentsAccessedTime where OBJID = ${OBJID:LONG} and ZUID = ${ZUID:LONG}";
    public static final String DUMMY_QUERY = "select LASTACCESSEDTIME from ZRCACommentsAccessedTime where OBJID = 1 and ZUID = 1";

    /**
     * Single result column at index 0. No row comes back when that pair has no recorded time.
     */
    public static final int LASTACCESSEDTIME = 0;
    public static final String LASTACCESSEDTIME_KEY = "LASTACCESSEDTIME";
}
