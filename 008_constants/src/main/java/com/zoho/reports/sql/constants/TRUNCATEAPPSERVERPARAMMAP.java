/*
 * Names a statement, taking no arguments, that empties APPSERVER_PARAMMAP; the template and dummy
 * forms are identical, so ARGS stays empty.
 */
package com.zoho.reports.sql.constants;

public class TRUNCATEAPPSERVERPARAMMAP {
    public static final String QUERY_NAME = "TruncateAppServerParamMap";

    public static final String TEMPLATE_QUERY = "TRUNCATE TABLE APPSERVER_PARAMMAP";

    public static final String DUMMY_QUERY = "TRUNCATE TABLE APPSERVER_PARAMMAP";

    
    public static class ARGS {

    }
   
}
