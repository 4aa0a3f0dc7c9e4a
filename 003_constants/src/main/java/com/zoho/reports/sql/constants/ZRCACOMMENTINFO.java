/*
 * Holds a named query that reads ZRCAComments fields for one comment ID. It also holds the
 * argument that supplies the ID and, for each selected column, its zero-based position and a key
 * name.
 */
package com.zoho.reports.sql.constants;

/*
 ---`ZRCACommentInfo`--------------
 select DISCUSSION_ID,ZUID,ENCRYPTED_COMMENT,ATTACHMENT_DETAILS,SHARED_REPORT_ID,REPLY_TO_COMMENT_ID,ZAID from ZRCAComments where ID=${COMMENT_ID:LONG};

 */
public class ZRCACOMMENTINFO {
    public static final String QUERY_NAME = "ZRCACommentInfo";
    /**
     * ID is matched by equality, so an unknown ID yields no rows. The seven columns come back in
     * the order they are listed in this select.
     */
    public static final String TEMPLATE_QUERY = "select DISCUSSION_ID,ZUID,ENCRYPTED_COMMENT,ATTACHMENT_DETAILS,SHARED_REPORT_ID,REPLY_TO_COMMENT_ID,ZAID from ZRCAComments where ID=${COMMENT_ID:LONG};";
    public static final String DUMMY_QUERY = "select DISCUSSION_ID,ZUID,ENCRYPTED_COMMENT,ATTACHMENT_DETAILS,SHARED_REPORT_ID,REPLY_TO_COMMENT_ID,ZAID from ZRCAComments where ID=1;";

    public static class ARGS{
        public static final String COMMENT_ID = "COMMENT_ID";
        public static final String COMMENT_ID_TYPE = "LONG";
    }
    /**
     * The index constants are declared alphabetically, not by position; each value is the column's
     * place in the select list, so ATTACHMENT_DETAILS, listed fourth, is 3.
     */
    public static final int ATTACHMENT_DETAILS = 3;
    public static final String ATTACHMENT_DETAILS_KEY= "ATTACHMENT_DETAILS";
    public static final int DISCUSSION_ID = 0;
    public static final String DISCUSSION_ID_KEY= "DISCUSSION_ID";
    public static final int ENCRYPTED_COMMENT = 2;
    public static final String ENCRYPTED_COMMENT_KEY= "ENCRYPTED_COMMENT";
    public static final int REPLY_TO_COMMENT_ID = 5;
    public static final String REPLY_TO_COMMENT_ID_KEY= "REPLY_TO_COMMENT_ID";
    public static final int SHARED_REPORT_ID = 4;
    public static final String SHARED_REPORT_ID_KEY= "SHARED_REPORT_ID";
    public static final int ZAID = 6;
    public static final String ZAID_KEY= "ZAID";
    public static final int ZUID = 1;
    public static final String ZUID_KEY= "ZUID";
}
