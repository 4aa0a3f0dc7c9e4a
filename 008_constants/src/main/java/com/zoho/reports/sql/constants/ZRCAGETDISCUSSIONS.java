/*
 * Defines the named query that lists the IDs of every discussion in ZRCADiscussions attached to
 * one object. The caller binds OBJID as a long.
 */
package com.zoho.reports.sql.constants;

public class ZRCAGETDISCUSSIONS
{
    public static class ARGS
    {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZRCAGetDiscussions";
    public static final String TEMPLATE_QUERY = "select ID from ZRCADiscussions where OBJID=${OBJID:LONG}";
    /**
     * Literal form with OBJID fixed at 1.
     */
    public static final String DUMMY_QUERY = "select ID from ZRCADiscussions where OBJID=1";

    public static final int ID = 0;
    public static final String ID_KEY = "ID";
}
