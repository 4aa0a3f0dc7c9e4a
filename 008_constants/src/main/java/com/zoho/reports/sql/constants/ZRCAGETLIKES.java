/*
 * Defines the named query that fetches every like in one discussion from ZRCALikes. Each row names
 * the liked comment and the user who liked it.
 */
package com.zoho.reports.sql.constants;

public class ZRCAGETLIKES
{
    public static class ARGS
    {
        public static final String DISCUSSION_ID = "DISCUSSION_ID";
        public static final String DISCUSSION_ID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZRCAGetLikes";
    public static final String TEMPLATE_QUERY = "select COMMENT_ID,ZUID from ZRCALikes where DISCUSSION_ID = ${DISCUSSION_ID:LONG}";
    public static final String DUMMY_QUERY = "select COMMENT_ID,ZUID from ZRCALikes where DISCUSSION_ID = 1";

    /**
     * COMMENT_ID sits at index 0 and ZUID at index 1, following the select order.
     */
    public static final int COMMENT_ID = 0;
    public static final String COMMENT_ID_KEY = "COMMENT_ID";
    public static final int ZUID = 1;
    public static final String ZUID_KEY = "ZUID";
}
