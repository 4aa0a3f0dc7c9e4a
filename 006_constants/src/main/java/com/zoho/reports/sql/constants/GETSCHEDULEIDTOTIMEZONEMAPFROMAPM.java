/*
 * Holds a parameterless query that returns every TASKID with its TIMEZONE from
 * AM_MAINTENANCECONFIG, with the positions and keys of both columns.
 */
package com.zoho.reports.sql.constants;

public class GETSCHEDULEIDTOTIMEZONEMAPFROMAPM {

    public static final String QUERY_NAME = "GetScheduleIDtoTimezoneMapFromAPM";

    public static final String TEMPLATE_QUERY = """
select TASKID, TIMEZONE from AM_MAINTENANCECONFIG""";

    public static final String DUMMY_QUERY = """
select TASKID, TIMEZONE from AM_MAINTENANCECONFIG""";

    public static class ARGS {
    }

    public static final int TASKID = 0;
    public static final String TASKID_KEY = "TASKID";
    public static final int TIMEZONE = 1;
    public static final String TIMEZONE_KEY = "TIMEZONE";



}
