/*
 * Holds a parameterless query that lists each server row's name as PROBENAME and its allotted
 * global range as RANGE, with their 0-based positions and result keys.
 */
package com.zoho.reports.sql.constants;

public class GETPROBERANGEFROMAPM {


    public static final String QUERY_NAME = "GetProbeRangeFromAPM";

    public static final String TEMPLATE_QUERY = """
select SERVERNAME as PROBENAME,ALLOTED_GLOBAL_RANGE as RANGE from AM_MAS_SERVER""";

    public static final String DUMMY_QUERY = """
select SERVERNAME as PROBENAME,ALLOTED_GLOBAL_RANGE as RANGE from AM_MAS_SERVER""";

    public static class ARGS {
    }

    public static final int PROBENAME = 0;
    public static final String PROBENAME_KEY = "PROBENAME";
    public static final int RANGE = 1;
    public static final String RANGE_KEY = "RANGE";



}
