/*
 * Names a statement, taking no arguments, that empties APPSERVER_DATACACHE; the template and dummy
 * forms are identical, so ARGS stays empty.
 */
package com.zoho.reports.sql.constants;

public class TRUNCATEAPPSERVERDATACACHE {
    public static final String QUERY_NAME = "TruncateAppServerDataCache";

    public static final String TEMPLATE_QUERY = "TRUNCATE TABLE APPSERVER_DATACACHE";

    public static final String DUMMY_QUERY = "TRUNCATE TABLE APPSERVER_DATACACHE";

    
    public static class ARGS {

    }
   
}
