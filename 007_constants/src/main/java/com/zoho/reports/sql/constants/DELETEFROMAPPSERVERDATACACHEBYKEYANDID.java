/*
 * Holds the SQL template that deletes APPSERVER_DATACACHE rows matching both a LONG CACHE_ID and a
 * STRING KEY.
 */
package com.zoho.reports.sql.constants;

public class DELETEFROMAPPSERVERDATACACHEBYKEYANDID {

    public static final String QUERY_NAME = "DeleteFromAppServerDataCacheByKeyAndID";

    /**
     * Each ${NAME:TYPE} placeholder pairs with an ARGS name and its _TYPE value, and a row that
     * has the key but another CACHE_ID is kept.
     */
    public static final String TEMPLATE_QUERY = "delete from APPSERVER_DATACACHE where CACHE_ID='${CACHE_ID:LONG}' and KEY='${KEY:STRING}'";

    public static final String DUMMY_QUERY = "delete from APPSERVER_DATACACHE where CACHE_ID='1' and KEY='STRING_KEY'";

    public static class ARGS {
        public static final String CACHE_ID = "CACHE_ID";
        public static final String CACHE_ID_TYPE = "LONG";
        public static final String KEY = "KEY";
        public static final String KEY_TYPE = "STRING";
    }

}
