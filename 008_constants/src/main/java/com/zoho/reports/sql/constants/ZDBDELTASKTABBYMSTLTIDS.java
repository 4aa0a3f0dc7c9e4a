/*
 * Deletes rows of a caller-named task table linked to any id in IDS. It checks that one list
 * against five caller-named columns: milestone, task list, root task, parent task and task id.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELTASKTABBYMSTLTIDS
{

public static final String QUERY_NAME = "ZDBDelTaskTabByMsTlTIDs";

/**
 * The five IN tests are joined by OR, so a row goes if any column matches. With IDS ("7","9"), a
 * row whose task list column is 9 is removed even though its task id is 3. One ARGS value fills
 * all five IDS slots.
 */
public static final String TEMPLATE_QUERY = "Delete from ${TASKTABLENAME:STRING}    where ${MILESTONEIDCOL:STRING} in (${IDS:OBJECT_ARRAY})    or ${TASKLISTIDCOL:STRING} in (${IDS:OBJECT_ARRAY})    or ${ROOTTASKIDCOL:STRING} in (${IDS:OBJECT_ARRAY})    or  ${PARENTTASKIDCOL:STRING} in (${IDS:OBJECT_ARRAY})    or ${TASKIDCOL:STRING} in (${IDS:OBJECT_ARRAY})";

/**
 * Each name key has a _TYPE twin equal to the tag after the colon in its template slot, such as
 * STRING for the column names and OBJECT_ARRAY for IDS.
 */
public static class ARGS
{
    public static final String ROOTTASKIDCOL = "ROOTTASKIDCOL";
    public static final String ROOTTASKIDCOL_TYPE = "STRING";
    public static final String TASKTABLENAME = "TASKTABLENAME";
    public static final String TASKTABLENAME_TYPE = "STRING";
    public static final String TASKIDCOL = "TASKIDCOL";
    public static final String TASKIDCOL_TYPE = "STRING";
    public static final String MILESTONEIDCOL = "MILESTONEIDCOL";
    public static final String MILESTONEIDCOL_TYPE = "STRING";
    public static final String TASKLISTIDCOL = "TASKLISTIDCOL";
    public static final String TASKLISTIDCOL_TYPE = "STRING";
    public static final String IDS = "IDS";
    public static final String IDS_TYPE = "OBJECT_ARRAY";
    public static final String PARENTTASKIDCOL = "PARENTTASKIDCOL";
    public static final String PARENTTASKIDCOL_TYPE = "STRING";
}

public static final String DUMMY_QUERY = "Delete from STRING_TASKTABLENAME    where STRING_MILESTONEIDCOL in (\"1\",\"2\",\"3\")    or STRING_TASKLISTIDCOL in (\"1\",\"2\",\"3\")    or STRING_ROOTTASKIDCOL in (\"1\",\"2\",\"3\")    or  STRING_PARENTTASKIDCOL in (\"1\",\"2\",\"3\")    or STRING_TASKIDCOL in (\"1\",\"2\",\"3\")";

}
