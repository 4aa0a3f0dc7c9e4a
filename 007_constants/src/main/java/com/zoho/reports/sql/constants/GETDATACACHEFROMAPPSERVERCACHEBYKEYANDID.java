/*
 * Holds the SQL template that fetches the value of the APPSERVER_DATACACHE row matching both a
 * CACHE_ID and a KEY.
 */
package com.zoho.reports.sql.constants;

public class GETDATACACHEFROMAPPSERVERCACHEBYKEYANDID {

    public static final String QUERY_NAME = "GetDataCacheFromAppServerCacheByKeyAndId";

    /**
     * A row with the right KEY but another CACHE_ID is not returned, so the result can be empty
     * even when the key exists.
     */
    public static final String TEMPLATE_QUERY = "select value from APPSERVER_DATACACHE where CACHE_ID='${CACHE_ID:LONG}' and KEY='${KEY:STRING}'";

    public static final String DUMMY_QUERY = "select value from APPSERVER_DATACACHE where CACHE_ID='1' and KEY='STRING_KEY'";

    public static class ARGS {
        public static final String CACHE_ID = "CACHE_ID";
        public static final String CACHE_ID_TYPE = "LONG";
        public static final String KEY = "KEY";
        public static final String KEY_TYPE = "STRING";
    }

    public static final int value = 0;
    public static final String value_KEY = "value";

}
