/*
 * Holds the SQL template that deletes APPSERVER_PARAMMAP rows whose CACHE_KEY column equals a
 * string that is bound under the argument name KEY, not CACHE_KEY.
 */
package com.zoho.reports.sql.constants;

public class DELETEFROMAPPSERVERPARAMMAPBYKEY {

    public static final String QUERY_NAME = "DeleteFromAppServerParamMapByKey";

    public static final String TEMPLATE_QUERY = "delete from APPSERVER_PARAMMAP where CACHE_KEY='${KEY:STRING}'";

    public static final String DUMMY_QUERY = "delete from APPSERVER_PARAMMAP where CACHE_KEY='STRING_KEY'";

    public static class ARGS {
        public static final String KEY = "KEY";
        public static final String KEY_TYPE = "STRING";
    }

}
