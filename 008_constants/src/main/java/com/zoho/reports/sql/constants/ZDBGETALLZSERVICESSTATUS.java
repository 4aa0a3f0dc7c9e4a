/*
 * Holds the SQL template that returns the service name and status of each ZDBZServiceIntegInfo row
 * for one ZUID, with its argument and the result column positions and keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLZSERVICESSTATUS
{
    public static class ARGS
    {
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZDBGetAllZServicesStatus";
    public static final String TEMPLATE_QUERY = "SELECT SERVICE_NAME,STATUS from ZDBZServiceIntegInfo WHERE ZUID=${ZUID:LONG}";
    public static final String DUMMY_QUERY = "SELECT SERVICE_NAME,STATUS from ZDBZServiceIntegInfo WHERE ZUID=1";

    public static final int SERVICE_NAME = 0;
    public static final int STATUS = 1;

    public static final String SERVICE_NAME_KEY = "SERVICE_NAME";
    public static final String STATUS_KEY = "STATUS";
}
