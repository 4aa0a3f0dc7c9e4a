/*
 * Holds a PostgreSQL upsert that marks a view as a favourite for a user. QUERY_NAME identifies it,
 * TEMPLATE_QUERY carries ${NAME:TYPE} placeholders named in ARGS, and DUMMY_QUERY is the same
 * statement with sample literals in their place.
 */
package com.zoho.reports.sql.constants;

public class ZRADDVIEWASFAVOURITE_PGSQL 
{
   

    public static final String QUERY_NAME = "ZRAddViewAsFavourite_pgsql";

    /**
     * Repeating an existing OBJID and USER_ZUID pair rewrites that row with the same values, so a
     * duplicate call succeeds without adding a second row.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRFavouriteViews(OBJID,USER_ZUID) values(${OBJID:LONG},${USER_ZUID:LONG}) on conflict(OBJID,USER_ZUID) do update set OBJID = ${OBJID:LONG}, USER_ZUID = ${USER_ZUID:LONG}";
    
    public static final String DUMMY_QUERY = "insert into ZRFavouriteViews(OBJID,USER_ZUID) values(1,1) on conflict(OBJID,USER_ZUID) do update set OBJID = 1, USER_ZUID = 1";
    
    public static class ARGS
    {
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}
