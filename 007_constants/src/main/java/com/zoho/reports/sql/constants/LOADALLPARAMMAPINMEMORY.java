/*
 * Holds an argument-free SQL template that reads every APPSERVER_PARAMMAP row, with the positional
 * index and name of each of its five columns.
 */
package com.zoho.reports.sql.constants;

public class LOADALLPARAMMAPINMEMORY {

    public static final String QUERY_NAME = "LoadAllParamMapInMemory";

    public static final String TEMPLATE_QUERY = "select CACHE_KEY,PARAM_VALUE,OBJID,MODTIME,PARENTID from APPSERVER_PARAMMAP";

    public static final String DUMMY_QUERY = "select CACHE_KEY,PARAM_VALUE,OBJID,MODTIME,PARENTID from APPSERVER_PARAMMAP";

    public static class ARGS {
    }

    /**
     * The indexes follow the order of the select list, from CACHE_KEY at 0 to PARENTID at 4, so
     * reordering the query means renumbering these constants.
     */
    public static final int CACHE_KEY = 0;
    public static final String CACHE_KEY_KEY = "CACHE_KEY";
    public static final int PARAM_VALUE = 1;
    public static final String PARAM_VALUE_KEY = "PARAM_VALUE";
    public static final int OBJID = 2;
    public static final String OBJID_KEY = "OBJID";
    public static final int MODTIME = 3;
    public static final String MODTIME_KEY = "MODTIME";
    public static final int PARENTID = 4;
    public static final String PARENTID_KEY = "PARENTID";

}
