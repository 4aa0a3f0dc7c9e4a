/*
 * Holds the named SQL that finds comment IDs whose attachment details match a file pattern within
 * one object's discussions. It also holds the argument names and types the template expects, and
 * the position and key of its single result column.
 */
package com.zoho.reports.sql.constants;

public class ZRCAGETFILEATTACHEDCOMMENT
{
    public static final String QUERY_NAME = "ZRCAGetFileAttachedComment";
    /**
     * FILEID is compared with LIKE, so any SQL wildcard characters in the value take effect.
     */
    public static final String TEMPLATE_QUERY = "select cmts.ID from ZRCAComments cmts inner join ZRCADiscussions disc on disc.ID = cmts.DISCUSSION_ID where cmts.ATTACHMENT_DETAILS like ${FILEID:QUOTED_STRING} and disc.OBJID = ${OBJID:LONG}";
    public static final String DUMMY_QUERY = "select cmts.ID from ZRCAComments cmts inner join ZRCADiscussions disc on disc.ID = cmts.DISCUSSION_ID where cmts.ATTACHMENT_DETAILS like '''QUOTED_STRING_FILEID''' and disc.OBJID = 1";
    public static class ARGS
    {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String FILEID = "FILEID";
        public static final String FILEID_TYPE = "QUOTED_STRING";
    }
    public static final int cmts_ID = 0;
    public static final String cmts_ID_KEY = "cmts_ID";
}
