/*
 * Deletes rows of a caller-named owners table whose caller-named task id column holds any value
 * from IDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELTASKIDSINOWNERSTABLE
{

public static final String QUERY_NAME = "ZDBDelTaskIdsInOwnersTable";

/**
 * Table and column names are STRING slots, so they arrive as bare identifiers, and only IDS is
 * quoted, item by item, inside the IN list.
 */
public static final String TEMPLATE_QUERY = "Delete from ${OWNERTABLENAME:STRING} where ${TASKIDCOL:STRING} in (${IDS:OBJECT_ARRAY})";

public static class ARGS
{
    public static final String OWNERTABLENAME = "OWNERTABLENAME";
    public static final String OWNERTABLENAME_TYPE = "STRING";
    public static final String TASKIDCOL = "TASKIDCOL";
    public static final String TASKIDCOL_TYPE = "STRING";
    public static final String IDS = "IDS";
    public static final String IDS_TYPE = "OBJECT_ARRAY";
}

public static final String DUMMY_QUERY = "Delete from STRING_OWNERTABLENAME where STRING_TASKIDCOL in (\"1\",\"2\",\"3\")";

}
