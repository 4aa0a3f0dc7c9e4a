/*
 * Deletes rows of a caller-named timesheet table whose log id column or bug id column holds any
 * value from IDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELTIMESHEETTABBYBUGLOGIDS
{

public static final String QUERY_NAME = "ZDBDelTimesheetTabByBugLogIDs";

/**
 * Both IN tests reuse the same IDS list under OR, so an id matching either column removes the row.
 * A log id that happens to equal a listed bug id is removed as well.
 */
public static final String TEMPLATE_QUERY = "DELETE from ${TIMESHEETTABLENAME:STRING}     where  ${TIMESHEETLOGIDCOL:STRING} in (${IDS:OBJECT_ARRAY})    or ${TIMESHEETBUGIDCOL:STRING} in (${IDS:OBJECT_ARRAY})";

public static class ARGS
{
    public static final String TIMESHEETLOGIDCOL = "TIMESHEETLOGIDCOL";
    public static final String TIMESHEETLOGIDCOL_TYPE = "STRING";
    public static final String TIMESHEETTABLENAME = "TIMESHEETTABLENAME";
    public static final String TIMESHEETTABLENAME_TYPE = "STRING";
    public static final String IDS = "IDS";
    public static final String IDS_TYPE = "OBJECT_ARRAY";
    public static final String TIMESHEETBUGIDCOL = "TIMESHEETBUGIDCOL";
    public static final String TIMESHEETBUGIDCOL_TYPE = "STRING";
}

public static final String DUMMY_QUERY = "DELETE from STRING_TIMESHEETTABLENAME     where  STRING_TIMESHEETLOGIDCOL in (\"1\",\"2\",\"3\")    or STRING_TIMESHEETBUGIDCOL in (\"1\",\"2\",\"3\")";

}
