/*
 * Holds an argument-free SQL template that lists the KEY, CACHE_ID, MODTIME and value length of
 * every APPSERVER_DATACACHE entry, oldest MODTIME first, without reading the values themselves.
 */
package com.zoho.reports.sql.constants;

public class LOADAPPSERVERKEYSINMEMORY {

    public static final String QUERY_NAME = "LoadAppServerKeysInMemory";

    public static final String TEMPLATE_QUERY = "select KEY,CACHE_ID,MODTIME,LENGTH(VALUE) from APPSERVER_DATACACHE order by MODTIME";

    public static final String DUMMY_QUERY = "select KEY,CACHE_ID,MODTIME,LENGTH(VALUE) from APPSERVER_DATACACHE order by MODTIME";

    public static class ARGS {
    }

    public static final int KEY = 0;
    public static final String KEY_KEY = "KEY";
    public static final int CACHE_ID = 1;
    public static final String CACHE_ID_KEY = "CACHE_ID";
    public static final int MODTIME = 2;
    public static final String MODTIME_KEY = "MODTIME";
    /**
     * Index 3 holds the LENGTH(VALUE) expression; LENGTH_VALUE is the name given to it here and is
     * not a table column.
     */
    public static final int LENGTH_VALUE = 3;
    public static final String LENGTH_VALUE_KEY = "LENGTH_VALUE";

}
