/*
 * Defines the named insert that records one user liking one comment in a discussion by adding a
 * ZRCALikes row. It returns no columns, so no index constants follow.
 */
package com.zoho.reports.sql.constants;

public class ZRCALIKECOMMENT
{
    public static class ARGS
    {
        public static final String DISCUSSION_ID = "DISCUSSION_ID";
        public static final String DISCUSSION_ID_TYPE = "LONG";
        public static final String COMMENT_ID = "COMMENT_ID";
        public static final String COMMENT_ID_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZRCALikeComment";
    /**
     * The VALUES order is COMMENT_ID, DISCUSSION_ID, ZUID, which differs from the ARGS declaration
     * order. Each slot is tied to its argument by the name inside ${...}.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRCALikes (COMMENT_ID,DISCUSSION_ID,ZUID) values (${COMMENT_ID:LONG},${DISCUSSION_ID:LONG},${ZUID:LONG})";
    public static final String DUMMY_QUERY = "insert into ZRCALikes (COMMENT_ID,DISCUSSION_ID,ZUID) values (1,1,1)";
}
