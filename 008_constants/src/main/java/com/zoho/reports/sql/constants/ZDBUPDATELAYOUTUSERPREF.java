/*
 * Stores a MySQL upsert that records a user's LAYOUT choice for each DBID in ZDBNavigUserPref.
 * ARGS gives the names and types of its three tokens.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATELAYOUTUSERPREF
{
    public static final String QUERY_NAME = "ZDBUpdateLayoutUserPref";
    
    /**
     * On a duplicate key only LAYOUT is replaced, so the row keeps its DBID and USER_ZUID. LAYOUT
     * sits inside quotes, unlike the two LONG tokens.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBNavigUserPref (DBID, USER_ZUID, LAYOUT) values (${DBID:LONG}, ${USER_ZUID:LONG}, '${LAYOUT:STRING}') on duplicate key update LAYOUT=VALUES(LAYOUT)";

    /**
     * Filled form: both ids are 1 and LAYOUT is STRING_LAYOUT.
     */
    public static final String DUMMY_QUERY = "insert into ZDBNavigUserPref (DBID, USER_ZUID, LAYOUT) values (1, 1, 'STRING_LAYOUT') on duplicate key update LAYOUT=VALUES(LAYOUT)";
    
    public static class ARGS
    {
        
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
        
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        
        public static final String LAYOUT = "LAYOUT";
        public static final String LAYOUT_TYPE = "STRING";
        
    }
}
