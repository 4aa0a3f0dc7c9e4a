/*
 * Turns the ISENABLED flag on or off for the task input rows of one INSTANCE_ID.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class ENABLEORDISABLEJOB
{
    public static final String QUERY_NAME = "EnableOrDisableJob";

    /**
     * Unlike the agent updates, both placeholders are unquoted, so the value appears bare. The
     * sample shows ISENABLED=true and INSTANCE_ID=1.
     */
    public static final String TEMPLATE_QUERY = "Update ZR_Task_Input set ISENABLED=${ISENABLED:BOOLEAN} where INSTANCE_ID=${INSTANCE_ID:LONG}";

    public static final String DUMMY_QUERY = "Update ZR_Task_Input set ISENABLED=true where INSTANCE_ID=1";

    public static class ARGS
    {
        public static final String ISENABLED = "ISENABLED";
        public static final String ISENABLED_TYPE = "BOOLEAN";
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";
    }
}
