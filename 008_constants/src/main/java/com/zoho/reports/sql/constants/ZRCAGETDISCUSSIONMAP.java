/*
 * Defines the named lookup that returns a discussion ID only when that discussion belongs to the
 * given object, so an empty result means the DISCID and OBJID pair does not match.
 */
package com.zoho.reports.sql.constants;

public class ZRCAGETDISCUSSIONMAP
{
    public static class ARGS
    {
        public static final String DISCID = "DISCID";
        public static final String DISCID_TYPE = "LONG";
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZRCAGetDiscussionMap";
    public static final String TEMPLATE_QUERY = "select ID from ZRCADiscussions where ID=${DISCID:LONG} and OBJID=${OBJID:LONG}";
    public static final String DUMMY_QUERY = "select ID from ZRCADiscussions where ID=1 and OBJID=1";

    /**
     * ID is the only column, at index 0, and can be read by position or by ID_KEY.
     */
    public static final int ID = 0;
    public static final String ID_KEY = "ID";
}
