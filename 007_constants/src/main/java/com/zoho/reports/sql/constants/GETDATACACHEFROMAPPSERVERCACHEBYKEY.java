/*
 * Holds the SQL template that fetches the value stored under one KEY in APPSERVER_DATACACHE,
 * together with its sample form and the result column, which is read at index 0 or by the name
 * value.
 */
package com.zoho.reports.sql.constants;

public class GETDATACACHEFROMAPPSERVERCACHEBYKEY {

    public static final String QUERY_NAME = "GetDataCacheFromAppServerCacheByKey";

    public static final String TEMPLATE_QUERY = "select value from APPSERVER_DATACACHE where KEY='${KEY:STRING}'";

    public static final String DUMMY_QUERY = "select value from APPSERVER_DATACACHE where KEY='STRING_KEY'";

    public static class ARGS {
        public static final String KEY = "KEY";
        public static final String KEY_TYPE = "STRING";
    }

    public static final int value = 0;
    public static final String value_KEY = "value";

}
