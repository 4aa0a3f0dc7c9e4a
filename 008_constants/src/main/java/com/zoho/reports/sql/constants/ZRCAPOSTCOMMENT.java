/*
 * Defines the named insert that adds one comment row to ZRCAComments. The row holds its ID,
 * discussion, author ZUID, shared report, attachment details, time, replied-to comment and
 * encrypted text. ARGS pairs each slot name with its type tag, and TEMPLATE_QUERY holds the
 * ${NAME:TYPE} slots. DUMMY_QUERY shows the same insert with literal values in every slot.
 */
package com.zoho.reports.sql.constants;

public class ZRCAPOSTCOMMENT
{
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
        /**
         * The row ID is a bound argument, so the caller supplies it and the insert does not
         * produce one.
         */
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String ATTACHMENT_DETAILS = "ATTACHMENT_DETAILS";
        public static final String ATTACHMENT_DETAILS_TYPE = "QUOTED_STRING";
    }

    public static final String QUERY_NAME = "ZRCAPostComment";
    /**
     * Quoting differs per slot. ENCRYPTED_COMMENT, tagged STRING, sits inside single quotes
     * written in the template. SHARED_REPORT_ID, also STRING, has no quotes around it.
     * ATTACHMENT_DETAILS, tagged QUOTED_STRING, has none in the template either. In DUMMY_QUERY
     * that last slot appears as '''QUOTED_STRING_ATTACHMENT_DETAILS''', with its quotes coming
     * from the substitution and not from the template.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRCAComments(ID,DISCUSSION_ID,ZUID,SHARED_REPORT_ID,ATTACHMENT_DETAILS,COMMENT_TIME,REPLY_TO_COMMENT_ID,ENCRYPTED_COMMENT)" +
                                                "        values(${ID:LONG},${DISCUSSION_ID:LONG},${ZUID:LONG},${SHARED_REPORT_ID:STRING},${ATTACHMENT_DETAILS:QUOTED_STRING},${COMMENT_TIME:LONG},${REPLY_TO_COMMENT_ID:LONG},'${ENCRYPTED_COMMENT:STRING}')";
    public static final String DUMMY_QUERY = "insert into ZRCAComments(ID,DISCUSSION_ID,ZUID,SHARED_REPORT_ID,ATTACHMENT_DETAILS,COMMENT_TIME,REPLY_TO_COMMENT_ID,ENCRYPTED_COMMENT)" +
                                                "        values(1,1,1,STRING_SHARED_REPORT_ID,'''QUOTED_STRING_ATTACHMENT_DETAILS''',1,1,'STRING_ENCRYPTED_COMMENT')";
}
