/*
 * Holds the SQL for one named lookup: a template selecting four ZDBRebrandInfo columns for one
 * user, with a ${USER_ZUID:LONG} placeholder, and a dummy copy where that placeholder is the
 * literal 1. Result rows are read by the index constants or their matching key strings, and the
 * argument is bound under the name and type tag held in ARGS.
 */
package com.zoho.reports.sql.constants;

public class  ZDBGETREBRANDINFOFORUSER
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRebrandInfoForUser";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select DFSID,SHOWPOWEREDBY,LOGOURL,POWEREDBYOPT from ZDBRebrandInfo where USER_ZUID=${USER_ZUID:LONG}";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select DFSID,SHOWPOWEREDBY,LOGOURL,POWEREDBYOPT from ZDBRebrandInfo where USER_ZUID=1";
    /** Column Positions. */
    public static final int DFSID = 0;
    public static final String DFSID_KEY = "DFSID";
    public static final int SHOWPOWEREDBY = 1;
    public static final String SHOWPOWEREDBY_KEY = "SHOWPOWEREDBY";
    public static final int LOGOURL = 2;
    public static final String LOGOURL_KEY = "LOGOURL";
    public static final int POWEREDBYOPT = 3;
    public static final String POWEREDBYOPT_KEY = "POWEREDBYOPT";
    /**
     * Inner class of ZDBGETREBRANDINFOFORUSER helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** User_zUID. */
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
    }
}
