/*
 * Defines the named query that returns the COMMENT text of an object's comments posted after a
 * given time. It joins ZRCAComments to ZRCADiscussions on DISCUSSION_ID, because OBJID is held on
 * the discussion row, not on the comment.
 */
package com.zoho.reports.sql.constants;

public class ZRCAGETUNREADCOMMENTS
{
    public static class ARGS
    {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String LAT = "LAT";
        public static final String LAT_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZRCAGetUnreadComments";
    /**
     * LAT is compared with a strict greater-than against COMMENT_TIME, so a comment stamped
     * exactly at LAT is left out. For LAT=100, a comment at 100 is skipped and one at 101 is
     * returned.
     */
    public static final String TEMPLATE_QUERY = "select COMMENT from ZRCAComments inner join ZRCADiscussions on ZRCAComments.DISCUSSION_ID = ZRCADiscussions.ID" +
                                                " where ZRCADiscussions.OBJID = ${OBJID:LONG} and ZRCAComments.COMMENT_TIME > ${LAT:LONG}";
    public static final String DUMMY_QUERY = "select COMMENT from ZRCAComments inner join ZRCADiscussions on ZRCAComments.DISCUSSION_ID = ZRCADiscussions.ID" +
                                                " where ZRCADiscussions.OBJID = 1 and ZRCAComments.COMMENT_TIME > 1";

    /**
     * COMMENT is the only output column, at index 0.
     */
    public static final int COMMENT = 0;
    public static final String COMMENT_KEY = "COMMENT";
}
