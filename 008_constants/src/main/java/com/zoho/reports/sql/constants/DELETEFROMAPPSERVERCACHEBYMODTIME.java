/*
 * Holds the delete that clears APPSERVER_DATACACHE rows whose MODTIME is strictly below a given
 * LONG value, so a row whose MODTIME equals that value stays.
 */
package com.zoho.reports.sql.constants;

public class DELETEFROMAPPSERVERCACHEBYMODTIME {

    public static final String QUERY_NAME = "DeleteFromAppServerCacheByModtime";

    public static final String TEMPLATE_QUERY = "delete from APPSERVER_DATACACHE where MODTIME <'${MODTIME:LONG}'";

    public static final String DUMMY_QUERY = "delete from APPSERVER_DATACACHE where MODTIME <'1'";

    public static class ARGS{
        public static final String MODTIME = "MODTIME";
        public static final String MODTIME_TYPE = "LONG";
    }
}
