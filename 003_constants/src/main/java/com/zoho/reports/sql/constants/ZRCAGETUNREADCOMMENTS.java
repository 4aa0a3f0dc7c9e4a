/*
 * Holds the named SQL that returns comment text for one object's discussions in one ZAID, limited
 * to comments newer than a given time. It also holds its argument names and types and its single
 * result column.
 */
package com.zoho.reports.sql.constants;

public class ZRCAGETUNREADCOMMENTS
{
    public static final String QUERY_NAME = "ZRCAGetUnreadComments";
    /**
     * LAT is compared with a strict greater-than on COMMENT_TIME, so a comment stamped exactly at
     * LAT is not returned; the dummy puts 1 in each LONG slot.
     */
    public static final String TEMPLATE_QUERY = "select COMMENT from ZRCAComments inner join ZRCADiscussions on ZRCAComments.DISCUSSION_ID = ZRCADiscussions.ID where ZRCADiscussions.OBJID = ${OBJID:LONG} and ZRCAComments.COMMENT_TIME > ${LAT:LONG} and ZRCAComments.ZAID = ${ZAID:LONG}";
    public static final String DUMMY_QUERY = "select COMMENT from ZRCAComments inner join ZRCADiscussions on ZRCAComments.DISCUSSION_ID = ZRCADiscussions.ID where ZRCADiscussions.OBJID = 1 and ZRCAComments.COMMENT_TIME > 1 and ZRCAComments.ZAID = 1";
    public static class ARGS
    {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String ZAID = "ZAID";
        public static final String ZAID_TYPE = "LONG";
        public static final String LAT = "LAT";
        public static final String LAT_TYPE = "LONG";
    }
    public static final int COMMENT = 0;
    public static final String COMMENT_KEY = "COMMENT";
}
