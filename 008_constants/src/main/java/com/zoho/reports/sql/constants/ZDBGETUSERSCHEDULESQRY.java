/*
 * Names a SQL query that lists task-input instance IDs from STARTID to ENDID. Its one result
 * column is at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHEDULESQRY
{
    public static final String QUERY_NAME = "ZDBGetUserSchedulesQry";

    /**
     * BETWEEN includes both ends, so STARTID 5 and ENDID 9 return IDs 5 through 9. A STARTID above
     * ENDID returns no rows.
     */
    public static final String TEMPLATE_QUERY = "Select INSTANCE_ID from ZR_Task_Input where INSTANCE_ID between ${STARTID:LONG} and ${ENDID:LONG}";

    public static final String DUMMY_QUERY = "Select INSTANCE_ID from ZR_Task_Input where INSTANCE_ID between 1 and 1";

    public static class ARGS {
        public static final String ENDID = "ENDID";
        public static final String ENDID_TYPE = "LONG";
        public static final String STARTID = "STARTID";
        public static final String STARTID_TYPE = "LONG";
    }

    public static final int INSTANCE_ID = 0;
    public static final String INSTANCE_ID_KEY = "INSTANCE_ID";

}
