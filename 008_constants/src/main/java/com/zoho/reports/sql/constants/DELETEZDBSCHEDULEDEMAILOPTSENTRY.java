/*
 * Defines a DELETE of ZDBScheduleEmailOpts rows keyed by one INSTANCE_ID, named and typed LONG in
 * ARGS to match the template placeholder.
 */
package com.zoho.reports.sql.constants;

public class DELETEZDBSCHEDULEDEMAILOPTSENTRY {

    public static final String QUERY_NAME = "DeleteZDBScheduledEmailOptsEntry";

    public static final String TEMPLATE_QUERY = "Delete from ZDBScheduleEmailOpts where INSTANCE_ID = ${INSTANCE_ID:LONG}";

    public static final String DUMMY_QUERY = "Delete from ZDBScheduleEmailOpts where INSTANCE_ID = 1";

    public static class ARGS {
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";
    }
}
