/*
 * Names a PostgreSQL read, select pg_backend_pid(), which returns the process id of the backend
 * serving the current session as one column at index 0 and takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNECTIONID_PGSQL {

    public static final String QUERY_NAME = "ZDBGetConnectionId_pgsql";
    public static final String TEMPLATE_QUERY = "select pg_backend_pid()";
    public static final String DUMMY_QUERY = "select pg_backend_pid()";
    public static final int pg_backend_pid= 0;
    public static final String pg_backend_pid_KEY = "pg_backend_pid";

    public static class ARGS {

    }
}
