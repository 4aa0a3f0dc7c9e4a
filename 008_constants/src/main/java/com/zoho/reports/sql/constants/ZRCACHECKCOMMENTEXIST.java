/*
 * Checks whether a comment with the given ID belongs to the given discussion by counting the
 * matching ZRCAComments rows.
 */
package com.zoho.reports.sql.constants;

public class ZRCACHECKCOMMENTEXIST 
{
    
	public static final int CNT = 0;
	public static final String CNT_KEY = "CNT";
       
    public static final String QUERY_NAME = "ZRCACheckCommentExist";

    /**
     * COUNT(*) always returns exactly one row, holding 0 when nothing matches. It is aliased CNT
     * to match CNT_KEY, and it is read at position 0.
     */
    public static final String TEMPLATE_QUERY = "select COUNT(*) CNT from ZRCAComments where ID = ${COMMENT_ID:LONG} and DISCUSSION_ID = ${DISCUSSION_ID:LONG}";
    
    public static final String DUMMY_QUERY = "select COUNT(*) CNT from ZRCAComments where ID = 1 and DISCUSSION_ID = 1";
    
    public static class ARGS
    {
        public static final String DISCUSSION_ID = "DISCUSSION_ID";
        public static final String DISCUSSION_ID_TYPE = "LONG";
        public static final String COMMENT_ID = "COMMENT_ID";
        public static final String COMMENT_ID_TYPE = "LONG";
       
    }
}
