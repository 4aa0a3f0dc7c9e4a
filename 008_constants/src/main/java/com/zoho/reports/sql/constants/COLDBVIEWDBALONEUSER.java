/*
 * Holds the named query, taking no arguments, that lists each configured database's DBID, ZUID,
 * nodes and status flag together with the TYPE of the nodes mapped under its default node.
 */
package com.zoho.reports.sql.constants;

public class COLDBVIEWDBALONEUSER
{
    public static final String QUERY_NAME="ColDBViewDBAloneUser";
    /**
     * The inner joins drop databases whose DEFAULT_NODE_ID has no controller mapping. DISTINCT
     * folds repeats when several mapped nodes share a TYPE, but differing types still give one row
     * each.
     */
    public static final String TEMPLATE_QUERY="select DISTINCT a.DBID,a.ZUID,a.DEFAULT_NODE_ID,a.FALLBACK_NODE_ID,a.STATUS_FLAG,c.TYPE from ColDBConfiguredDatabases a JOIN ColDBControllerGridNodeMapping b ON a.DEFAULT_NODE_ID =b.CONTROLLER_ID JOIN ColDBNode c ON b.NODE_ID=c.NODE_ID";
    public static class ARGS 
    {
    }

    public static final String DUMMY_QUERY="select DISTINCT a.DBID,a.ZUID,a.DEFAULT_NODE_ID,a.FALLBACK_NODE_ID,a.STATUS_FLAG,c.TYPE from ColDBConfiguredDatabases a JOIN ColDBControllerGridNodeMapping b ON a.DEFAULT_NODE_ID =b.CONTROLLER_ID JOIN ColDBNode c ON b.NODE_ID=c.NODE_ID";

    /**
     * Indexes follow the select list from 0. Each key writes the alias-qualified column with an
     * underscore, so a.DBID becomes a_DBID.
     */
    public static final int a_DBID = 0;
    public static final String a_DBID_KEY = "a_DBID";

    public static final int a_ZUID = 1;
    public static final String a_ZUID_KEY = "a_ZUID";

    public static final int a_DEFAULT_NODE_ID = 2;
    public static final String a_DEFAULT_NODE_ID_KEY = "a_DEFAULT_NODE_ID";

    public static final int a_FALLBACK_NODE_ID = 3;
    public static final String a_FALLBACK_NODE_ID_KEY = "a_FALLBACK_NODE_ID";

    public static final int a_STATUS_FLAG = 4;
    public static final String a_STATUS_FLAG_KEY = "a_STATUS_FLAG";

    public static final int c_TYPE = 5;
    public static final String c_TYPE_KEY = "c_TYPE";

}
