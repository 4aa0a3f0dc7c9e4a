/*
 * Holds the named INSERT that writes one row into ZRCAComments, together with its argument names
 * and types. An insert returns no rows, so no column index or key constants are declared.
 */
package com.zoho.reports.sql.constants;

public class ZRCAPOSTCOMMENT
{
    public static final String QUERY_NAME = "ZRCAPostComment";
    /**
     * ENCRYPTED_COMMENT sits inside single quotes written into the template itself.
     * ATTACHMENT_DETAILS is typed QUOTED_STRING, and the dummy shows that slot as
     * '''QUOTED_STRING_ATTACHMENT_DETAILS''', so it needs no quotes in the template.
     * SHARED_REPORT_ID is a bare STRING, written with no quotes.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRCAComments(ID,DISCUSSION_ID,ZUID,SHARED_REPORT_ID,ATTACHMENT_DETAILS,COMMENT_TIME,REPLY_TO_COMMENT_ID,ENCRYPTED_COMMENT,ZAID)        values(${ID:LONG},${DISCUSSION_ID:LONG},${ZUID:LONG},${SHARED_REPORT_ID:STRING},${ATTACHMENT_DETAILS:QUOTED_STRING},${COMMENT_TIME:LONG},${REPLY_TO_COMMENT_ID:LONG},'${ENCRYPTED_COMMENT:STRING}',${ZAID:LONG})";
    /**
     * In the dummy, each placeholder is replaced by a sample: 1 for LONG, STRING_<name> for STRING
     * and '''QUOTED_STRING_<name>''' for QUOTED_STRING.
     */
    public static final String DUMMY_QUERY = "insert into ZRCAComments(ID,DISCUSSION_ID,ZUID,SHARED_REPORT_ID,ATTACHMENT_DETAILS,COMMENT_TIME,REPLY_TO_COMMENT_ID,ENCRYPTED_COMMENT,ZAID)        values(1,1,1,STRING_SHARED_REPORT_ID,'''QUOTED_STRING_ATTACHMENT_DETAILS''',1,1,'STRING_ENCRYPTED_COMMENT',1)";
    /**
     * Nine names, one per inserted column. Each NAME and NAME_TYPE pair must match the
     * ${NAME:TYPE} token in TEMPLATE_QUERY exactly.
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
