/*
 * Holds the SQL template that purges APPSERVER_PARAMMAP rows with MODTIME strictly below a LONG
 * cutoff, so rows at the cutoff stay; for example, a cutoff of 100 keeps a row with MODTIME 100.
 */
package com.zoho.reports.sql.constants;

public class DELETEFROMAPPSERVERPARAMMAPBYMODTIME {

    public static final String QUERY_NAME = "DeleteFromAppServerParamMapByModtime";

    public static final String TEMPLATE_QUERY = "delete from APPSERVER_PARAMMAP where MODTIME <'${MODTIME:LONG}'";

    public static final String DUMMY_QUERY = "delete from APPSERVER_PARAMMAP where MODTIME <'1'";

    public static class ARGS {
        public static final String MODTIME = "MODTIME";
        public static final String MODTIME_TYPE = "LONG";
    }

}
