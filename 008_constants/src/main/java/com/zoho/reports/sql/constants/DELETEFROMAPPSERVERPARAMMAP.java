/*
 * Holds the delete that removes APPSERVER_PARAMMAP rows by CACHE_KEY; the argument is still called
 * KEY, so callers pass KEY even though the column is CACHE_KEY.
 */
package com.zoho.reports.sql.constants;

public class DELETEFROMAPPSERVERPARAMMAP {

    public static final String QUERY_NAME = "DeleteFromAppServerParamMap";

    public static final String TEMPLATE_QUERY = "delete from APPSERVER_PARAMMAP where CACHE_KEY='${KEY:STRING}'";

    public static final String DUMMY_QUERY = "delete from APPSERVER_PARAMMAP where CACHE_KEY='STRING_KEY'";

    public static class ARGS{
        public static final String KEY = "KEY";
        public static final String KEY_TYPE = "STRING";
    }
}
