/*
 * Deletes timesheet rows tied to given milestones, task lists, tasks or bugs. It joins each
 * timesheet row to its task and tests one IDS list against seven columns across both tables.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELTIMESHEETTABBYMSTLTASKBUGIDS
{

public static final String QUERY_NAME = "ZDBDelTimesheetTabByMsTlTaskBugIDs";

/**
 * The join pairs the timesheet task id column with the task table's task id column, and DELETE ts
 * removes only timesheet rows, so the task table is unchanged. Because the join is a left join, a
 * timesheet row with no matching task reaches the WHERE with null t columns, so it is deleted only
 * when its own log or bug id column is in IDS. With IDS ("5"), a timesheet row whose task has
 * milestone 5 goes, and so does one whose bug id is 5.
 */
public static final String TEMPLATE_QUERY = "DELETE ts from ${TIMESHEETTABLENAME:STRING} ts     left join ${TASKTABLENAME:STRING} t on ts.${TIMESHEETTABTASKIDCOL:STRING} = t.${TASKTABTASKIDCOL:STRING}    where t.${MILESTONEIDCOL:STRING} in (${IDS:OBJECT_ARRAY})    or t.${TASKLISTIDCOL:STRING} in (${IDS:OBJECT_ARRAY})    or t.${ROOTTASKIDCOL:STRING} in (${IDS:OBJECT_ARRAY})    or  t.${PARENTTASKIDCOL:STRING} in (${IDS:OBJECT_ARRAY})    or t.${TASKTABTASKIDCOL:STRING} in (${IDS:OBJECT_ARRAY})    or ts.${TIMESHEETLOGIDCOL:STRING} in (${IDS:OBJECT_ARRAY})    or ts.${TIMESHEETBUGIDCOL:STRING} in (${IDS:OBJECT_ARRAY})";

/**
 * Each name key pairs with a _TYPE key matching its slot's tag. TASKTABTASKIDCOL serves both the
 * join and an IN test, while TIMESHEETTABTASKIDCOL appears only in the join.
 */
public static class ARGS
{
    public static final String TIMESHEETLOGIDCOL = "TIMESHEETLOGIDCOL";
    public static final String TIMESHEETLOGIDCOL_TYPE = "STRING";
    public static final String ROOTTASKIDCOL = "ROOTTASKIDCOL";
    public static final String ROOTTASKIDCOL_TYPE = "STRING";
    public static final String TASKTABLENAME = "TASKTABLENAME";
    public static final String TASKTABLENAME_TYPE = "STRING";
    public static final String TIMESHEETTABTASKIDCOL = "TIMESHEETTABTASKIDCOL";
    public static final String TIMESHEETTABTASKIDCOL_TYPE = "STRING";
    public static final String TIMESHEETTABLENAME = "TIMESHEETTABLENAME";
    public static final String TIMESHEETTABLENAME_TYPE = "STRING";
    public static final String MILESTONEIDCOL = "MILESTONEIDCOL";
    public static final String MILESTONEIDCOL_TYPE = "STRING";
    public static final String TASKLISTIDCOL = "TASKLISTIDCOL";
    public static final String TASKLISTIDCOL_TYPE = "STRING";
    public static final String IDS = "IDS";
    public static final String IDS_TYPE = "OBJECT_ARRAY";
    public static final String TASKTABTASKIDCOL = "TASKTABTASKIDCOL";
    public static final String TASKTABTASKIDCOL_TYPE = "STRING";
    public static final String PARENTTASKIDCOL = "PARENTTASKIDCOL";
    public static final String PARENTTASKIDCOL_TYPE = "STRING";
    public static final String TIMESHEETBUGIDCOL = "TIMESHEETBUGIDCOL";
    public static final String TIMESHEETBUGIDCOL_TYPE = "STRING";
}

public static final String DUMMY_QUERY = "DELETE ts from STRING_TIMESHEETTABLENAME ts     left join STRING_TASKTABLENAME t on ts.STRING_TIMESHEETTABTASKIDCOL = t.STRING_TASKTABTASKIDCOL    where t.STRING_MILESTONEIDCOL in (\"1\",\"2\",\"3\")    or t.STRING_TASKLISTIDCOL in (\"1\",\"2\",\"3\")    or t.STRING_ROOTTASKIDCOL in (\"1\",\"2\",\"3\")    or  t.STRING_PARENTTASKIDCOL in (\"1\",\"2\",\"3\")    or t.STRING_TASKTABTASKIDCOL in (\"1\",\"2\",\"3\")    or ts.STRING_TIMESHEETLOGIDCOL in (\"1\",\"2\",\"3\")    or ts.STRING_TIMESHEETBUGIDCOL in (\"1\",\"2\",\"3\")";

}
