/*
 * Defines a DELETE of every ZDBMailSchedule row carrying the INSTANCE_ID given as the single LONG
 * argument.
 */
package com.zoho.reports.sql.constants;

public class DELETEZDBMAILSCHEDULEENTRY {

    public static final String QUERY_NAME = "DeleteZDBMailScheduleEntry";

    public static final String TEMPLATE_QUERY = "Delete from ZDBMailSchedule where INSTANCE_ID = ${INSTANCE_ID:LONG}";

    public static final String DUMMY_QUERY = "Delete from ZDBMailSchedule where INSTANCE_ID = 1";

    public static class ARGS {
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";
    }
}
