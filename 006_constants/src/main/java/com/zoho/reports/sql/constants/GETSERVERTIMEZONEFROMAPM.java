/*
 * Holds a parameterless query that reads the VALUE of the 'ServerTimeZone' entry in
 * AM_GLOBALCONFIG as TIMEZONE, returning no row when that entry is absent, plus its position and
 * key.
 */
package com.zoho.reports.sql.constants;

public class GETSERVERTIMEZONEFROMAPM {

    public static final String QUERY_NAME = "GetServerTimeZoneFromAPM";

    public static final String TEMPLATE_QUERY = """
SELECT VALUE as TIMEZONE FROM AM_GLOBALCONFIG WHERE NAME = 'ServerTimeZone'""";

    public static final String DUMMY_QUERY = """
SELECT VALUE as TIMEZONE FROM AM_GLOBALCONFIG WHERE NAME = 'ServerTimeZone'""";

    public static class ARGS {
    }

    public static final int TIMEZONE = 0;
    public static final String TIMEZONE_KEY = "TIMEZONE";


}
