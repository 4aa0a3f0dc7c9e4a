/*
 * Holds the SQL template that deletes every APPSERVER_DATACACHE row whose KEY equals one STRING
 * argument, its sample form with the placeholder filled in, and the argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class DELETEFROMAPPSERVERDATACACHEBYKEY {

    public static final String QUERY_NAME = "DeleteFromAppServerDataCacheByKey";

    public static final String TEMPLATE_QUERY = "delete from APPSERVER_DATACACHE where KEY='${KEY:STRING}'";

    public static final String DUMMY_QUERY = "delete from APPSERVER_DATACACHE where KEY='STRING_KEY'";

    public static class ARGS {
        public static final String KEY = "KEY";
        public static final String KEY_TYPE = "STRING";
    }

}
