/*
 * Holds the SQL template that reads APPSERVER_PARAMMAP rows changed after a LONG MODTIME,
 * returning the same five columns in the same order as LOADALLPARAMMAPINMEMORY.
 */
package com.zoho.reports.sql.constants;

public class LOADPARAMMAPINMEMORYBYMODTIME {

    public static final String QUERY_NAME = "LoadParamMapInMemoryBYModTime";

    /**
     * The comparison is strict, so passing the largest MODTIME already loaded fetches only newer
     * rows; for example, 500 skips a row at 500 and returns one at 501.
     */
    public static final String TEMPLATE_QUERY = "select CACHE_KEY,PARAM_VALUE,OBJID,MODTIME,PARENTID from APPSERVER_PARAMMAP WHERE MODTIME > ${MODTIME:LONG}";

    public static final String DUMMY_QUERY = "select CACHE_KEY,PARAM_VALUE,OBJID,MODTIME,PARENTID from APPSERVER_PARAMMAP WHERE MODTIME > 1";

    public static class ARGS {
        public static final String MODTIME = "MODTIME";
        public static final String MODTIME_TYPE = "LONG";
    }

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
