/*
 * Holds the named INSERT for a reply row in ZRCAComments, with its argument names and types. Its
 * column list, placeholders and types match ZRCAPOSTCOMMENT; only the spacing differs.
 */
package com.zoho.reports.sql.constants;

public class ZRCAPOSTREPLY
{
    public static final String QUERY_NAME = "ZRCAPostReply";
    /**
     * A reply is stored in the same table as a comment and differs only by the REPLY_TO_COMMENT_ID
     * value passed in. ENCRYPTED_COMMENT is quoted in the template, while ATTACHMENT_DETAILS
     * relies on its QUOTED_STRING type.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRCAComments (ID,DISCUSSION_ID,ZUID,SHARED_REPORT_ID,ATTACHMENT_DETAILS,COMMENT_TIME,REPLY_TO_COMMENT_ID,ENCRYPTED_COMMENT,ZAID)        values (${ID:LONG}, ${DISCUSSION_ID:LONG}, ${ZUID:LONG},${SHARED_REPORT_ID:STRING},${ATTACHMENT_DETAILS:QUOTED_STRING},${COMMENT_TIME:LONG},${REPLY_TO_COMMENT_ID:LONG},'${ENCRYPTED_COMMENT:STRING}',${ZAID:LONG})";
    public static final String DUMMY_QUERY = "insert into ZRCAComments (ID,DISCUSSION_ID,ZUID,SHARED_REPORT_ID,ATTACHMENT_DETAILS,COMMENT_TIME,REPLY_TO_COMMENT_ID,ENCRYPTED_COMMENT,ZAID)        values (1, 1, 1,STRING_SHARED_REPORT_ID,'''QUOTED_STRING_ATTACHMENT_DETAILS''',1,1,'STRING_ENCRYPTED_COMMENT',1)";
    /**
     * Any edit to a column or placeholder in the template must be mirrored here. Where both
     * statements are meant to write the same shape, ZRCAPOSTCOMMENT should be kept in step.
     */
    public static class ARGS
    {
        public static final String DISCUSSION_ID = "DISCUSSION_ID";
        public static final String DISCUSSION_ID_TYPE = "LONG";
        public static final String COMMENT_TIME = "COMMENT_TIME";
        public static final String COMMENT_TIME_TYPE = "LONG";
        public static final String ENCRYPTED_COMMENT = "ENCRYPTED_COMMENT";
        public static final String ENCRYPTED_COMMENT_TYPE = "STRING";
        public static final String REPLY_TO_COMMENT_ID = "REPLY_TO_COMMENT_ID";
        public static final String REPLY_TO_COMMENT_ID_TYPE = "LONG";
        public static final String SHARED_REPORT_ID = "SHARED_REPORT_ID";
        public static final String SHARED_REPORT_ID_TYPE = "STRING";
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
        public static final String ZAID = "ZAID";
        public static final String ZAID_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String ATTACHMENT_DETAILS = "ATTACHMENT_DETAILS";
        public static final String ATTACHMENT_DETAILS_TYPE = "QUOTED_STRING";
    }
}
