/*
 * Holds the delete that removes APPSERVER_DATACACHE rows whose KEY equals one string, which sits
 * between single quotes in the template and is typed STRING in ARGS.
 */
package com.zoho.reports.sql.constants;

public class DELETEFROMAPPSERVERDATACACHE {

    public static final String QUERY_NAME = "DeleteFromAppServerDataCache";

    public static final String TEMPLATE_QUERY = "delete from APPSERVER_DATACACHE where KEY='${KEY:STRING}'";

    public static final String DUMMY_QUERY = "delete from APPSERVER_DATACACHE where KEY='STRING_KEY'";

    public static class ARGS{
        public static final String KEY = "KEY";
        public static final String KEY_TYPE = "STRING";
    }
}
