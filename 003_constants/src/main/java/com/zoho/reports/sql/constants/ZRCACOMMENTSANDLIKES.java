/*
 * Holds a named query that lists every comment of one discussion within one ZAID, together with
 * who liked each one. It also holds the argument names and the position and key of each result
 * column. A caller reads a column by its int index or its _KEY name; keys join table and column
 * with an underscore.
 */
package com.zoho.reports.sql.constants;

/*
 ---`ZRCACommentsAndLikes`--------------
 select ZRCAComments.ID, ZRCAComments.ZUID , ZRCAComments.COMMENT , ZRCAComments.COMMENT_TIME, ZRCAComments.REPLY_TO_COMMENT_ID,        ZRCALikes.ZUID as LIKE_ZUID , ZRCAComments.SHARED_REPORT_ID , ZRCAComments.ATTACHMENT_DETAILS , ZRCAComments.ENCRYPTED_COMMENT,ZRCAComments.ZAID from ZRCAComments left join ZRCALikes on ZRCAComments.ID = ZRCALikes.COMMENT_ID        where ZRCAComments.DISCUSSION_ID = ${DISCUSSION_ID:LONG} and ZRCAComments.ZAID = ${ZAID:LONG} order by ZRCAComments.COMMENT_TIME asc

 */
public class ZRCACOMMENTSANDLIKES {
    public static final String QUERY_NAME = "ZRCACommentsAndLikes";
    /**
     * The left join yields one row per like, so a comment with three likes appears three times
     * with the same comment fields. A comment with no likes appears once, with LIKE_ZUID null, and
     * rebuilding one entry per comment means grouping rows by ZRCAComments_ID. Rows are sorted
     * oldest first by COMMENT_TIME, and rows of two comments that share a time may interleave.
     */
    public static final String TEMPLATE_QUERY = "select ZRCAComments.ID, ZRCAComments.ZUID , ZRCAComments.COMMENT , ZRCAComments.COMMENT_TIME, ZRCAComments.REPLY_TO_COMMENT_ID,        ZRCALikes.ZUID as LIKE_ZUID , ZRCAComments.SHARED_REPORT_ID , ZRCAComments.ATTACHMENT_DETAILS , ZRCAComments.ENCRYPTED_COMMENT,ZRCAComments.ZAID from ZRCAComments left join ZRCALikes on ZRCAComments.ID = ZRCALikes.COMMENT_ID        where ZRCAComments.DISCUSSION_ID = ${DISCUSSION_ID:LONG} and ZRCAComments.ZAID = ${ZAID:LONG} order by ZRCAComments.COMMENT_TIME asc";
    public static final String DUMMY_QUERY = "select ZRCAComments.ID, ZRCAComments.ZUID , ZRCAComments.COMMENT , ZRCAComments.COMMENT_TIME, ZRCAComments.REPLY_TO_COMMENT_ID,        ZRCALikes.ZUID as LIKE_ZUID , ZRCAComments.SHARED_REPORT_ID , ZRCAComments.ATTACHMENT_DETAILS , ZRCAComments.ENCRYPTED_COMMENT,ZRCAComments.ZAID from ZRCAComments left join ZRCALikes on ZRCAComments.ID = ZRCALikes.COMMENT_ID        where ZRCAComments.DISCUSSION_ID = 1 and ZRCAComments.ZAID = 1 order by ZRCAComments.COMMENT_TIME asc";

    public static class ARGS{
        public static final String DISCUSSION_ID = "DISCUSSION_ID";
        public static final String DISCUSSION_ID_TYPE = "LONG";
        public static final String ZAID = "ZAID";
        public static final String ZAID_TYPE = "LONG";
    }
    /**
     * Positions follow the select list, not this declaration order: COMMENT is the third selected
     * column, so its index is 2, and ZAID, the last of ten, is 9.
     */
    public static final int ZRCAComments_COMMENT = 2;
    public static final String ZRCAComments_COMMENT_KEY= "ZRCAComments_COMMENT";
    public static final int ZRCAComments_ATTACHMENT_DETAILS = 7;
    public static final String ZRCAComments_ATTACHMENT_DETAILS_KEY= "ZRCAComments_ATTACHMENT_DETAILS";
    public static final int ZRCAComments_ENCRYPTED_COMMENT = 8;
    public static final String ZRCAComments_ENCRYPTED_COMMENT_KEY= "ZRCAComments_ENCRYPTED_COMMENT";
    public static final int ZRCAComments_ID = 0;
    public static final String ZRCAComments_ID_KEY= "ZRCAComments_ID";
    /**
     * LIKE_ZUID is the only column taken from ZRCALikes and is selected under an alias, so its key
     * has no table prefix.
     */
    public static final int LIKE_ZUID = 5;
    public static final String LIKE_ZUID_KEY= "LIKE_ZUID";
    public static final int ZRCAComments_COMMENT_TIME = 3;
    public static final String ZRCAComments_COMMENT_TIME_KEY= "ZRCAComments_COMMENT_TIME";
    public static final int ZRCAComments_REPLY_TO_COMMENT_ID = 4;
    public static final String ZRCAComments_REPLY_TO_COMMENT_ID_KEY= "ZRCAComments_REPLY_TO_COMMENT_ID";
    public static final int ZRCAComments_SHARED_REPORT_ID = 6;
    public static final String ZRCAComments_SHARED_REPORT_ID_KEY= "ZRCAComments_SHARED_REPORT_ID";
    public static final int ZRCAComments_ZAID = 9;
    public static final String ZRCAComments_ZAID_KEY= "ZRCAComments_ZAID";
    public static final int ZRCAComments_ZUID = 1;
    public static final String ZRCAComments_ZUID_KEY= "ZRCAComments_ZUID";
}
