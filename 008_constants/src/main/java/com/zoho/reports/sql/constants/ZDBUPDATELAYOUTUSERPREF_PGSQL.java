/*
 * PostgreSQL form of the per-database layout preference upsert into ZDBNavigUserPref. ARGS lists
 * the DBID, USER_ZUID and LAYOUT tokens the template expects.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATELAYOUTUSERPREF_PGSQL
{
    public static final String QUERY_NAME = "ZDBUpdateLayoutUserPref_pgsql";
    
    /**
     * A conflict on the (DBID, USER_ZUID) pair updates LAYOUT from EXCLUDED, which is the row that
     * failed to insert. Calling it twice for the same pair, first with layout A and then with
     * layout B, leaves B stored.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBNavigUserPref (DBID, USER_ZUID, LAYOUT) values (${DBID:LONG}, ${USER_ZUID:LONG}, '${LAYOUT:STRING}')    on conflict (DBID,USER_ZUID) do update set LAYOUT=EXCLUDED.LAYOUT";

    /**
     * Filled form: both ids are 1 and LAYOUT is STRING_LAYOUT.
     */
    public static final String DUMMY_QUERY = "insert into ZDBNavigUserPref (DBID, USER_ZUID, LAYOUT) values (1, 1, 'STRING_LAYOUT')    on conflict (DBID,USER_ZUID) do update set LAYOUT=EXCLUDED.LAYOUT";
    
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
