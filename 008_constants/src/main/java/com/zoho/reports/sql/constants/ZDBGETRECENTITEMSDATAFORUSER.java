/*
 * Holds the SQL for reading every ZDBRecentItems row of one user, with the user id as a LONG
 * placeholder and a dummy form fixing it at 1. Each index constant is the select-list position of
 * the column its key string repeats, so OBJID is 0 and USER_ZUID, last of seven, is 6.
 */
package com.zoho.reports.sql.constants;

public class  ZDBGETRECENTITEMSDATAFORUSER
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRecentItemsDataForUser";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "SELECT OBJID,TYPE,OBJDISPNAME,DBID,DBDISPNAME,ACCESSEDTIME,USER_ZUID FROM ZDBRecentItems where USER_ZUID=${USER_ZUID:LONG}";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "SELECT OBJID,TYPE,OBJDISPNAME,DBID,DBDISPNAME,ACCESSEDTIME,USER_ZUID FROM ZDBRecentItems where USER_ZUID=1";
    /** Column Positions. */
    public static final int OBJID = 0;
    public static final String OBJID_KEY = "OBJID";
    public static final int TYPE = 1;
    public static final String TYPE_KEY = "TYPE";
    public static final int OBJDISPNAME = 2;
    public static final String OBJDISPNAME_KEY = "OBJDISPNAME";
    public static final int DBID = 3;
    public static final String DBID_KEY = "DBID";
    public static final int DBDISPNAME = 4;
    public static final String DBDISPNAME_KEY = "DBDISPNAME";
    public static final int ACCESSEDTIME = 5;
    public static final String ACCESSEDTIME_KEY = "ACCESSEDTIME";
    /**
     * This USER_ZUID is the result column read back at position 6; the argument of the same name
     * lives in ARGS, so the two never clash.
     */
    public static final int USER_ZUID = 6;
    public static final String USER_ZUID_KEY = "USER_ZUID";
    /**
     * Inner class of ZDBGETRECENTITEMSDATAFORUSER helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** User_zUID. */
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
    }
}
